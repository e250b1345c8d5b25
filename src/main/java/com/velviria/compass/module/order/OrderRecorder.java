/*
 * Static shortcuts over the inherited OrderMapUtils calls. createOrder inserts at once, record and
 * saveNote write through update, and loadOrders reads everything back. getShopName only builds a
 * string and never touches storage. saveNote reads the record by id before writing, so it only
 * works after that record has been inserted.
 */
package com.velviria.compass.module.order;

import android.content.Context;
import android.text.TextUtils;

import com.velviria.compass.R;
import com.velviria.fengshui.pass.module.order.OrderMapUtils;

import java.util.List;

import oms.mmc.order.OrderMap;

/** The old compass app's house records: the app's order records (OrderMapUtils) under their old names. */
public class OrderRecorder extends OrderMapUtils {

    /** A new record of a compass reading (degree and direction) with its note, stored at once. */
    public static OrderMap createOrder(Context context, String note, float deg, String fw) {
        return insert(context, note, deg, fw);
    }

    /** Stores the record's current values. */
    public static void record(Context context, OrderMap order) {
        update(context, order);
    }

    /** Gives the record its note; the time is when the note was made. */
    public static void saveNote(Context context, long time, String orderId, String note) {
        // An unknown id gives null here, and the note and time are then dropped without any
        // insert.
        OrderMap order = select(context, orderId);
        if (order != null) {
            order.putString("OrderMap_key_order_note", note);
            order.putLong("OrderMap_key_order_time", time);
            update(context, order);
        }
    }

    /** The pay screen's title: the record's note, then its direction, e.g. "我家 - 坐北朝南". */
    public static String getShopName(Context context, String note, String fw) {
        String name = context.getString(R.string.fslp_title_fengshui);
        if (!TextUtils.isEmpty(note)) {
            name = note;
        }
        // Worked: with note "" and fw "坐北朝南" the result is the fslp_title_fengshui text plus " -
        // 坐北朝南". With both empty it is that text alone, and with only a note it is the note alone.
        return TextUtils.isEmpty(fw) ? name : name + " - " + fw;
    }

    /**
     * Returns every stored record as selectAll gives them, with no filtering or sorting here.
     */
    public static List<OrderMap> loadOrders(Context context) {
        return selectAll(context);
    }
}
