/*
 * Wraps the shared OrderDatabase as the local order store: it builds OrderMap entries that carry a
 * note, degree and fw under fixed keys, and inserts, lists, reads, updates and deletes them.
 * makeOrder is the common constructor used by insert here and by the order sync; update rewrites a
 * stored row matched by its order id, and verify reads the payable flag that the sync sets.
 */
package com.velviria.fengshui.pass.module.order;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.velviria.fengshui.R;

import java.util.List;

import oms.mmc.order.OrderDatabase;
import oms.mmc.order.OrderMap;
import oms.mmc.util.AppPropertyUtils;

/**
 * 订单处理工具
 */

public class OrderMapUtils {

    /**
     * get app's shop name
     */
    public static String getShopName(Context context, String appId) {
        // Passes null as the middle argument and returns whatever AppPropertyUtils gives for
        // appId.
        String shopName = AppPropertyUtils.getAliPayShopName(context, null, appId);

        return shopName;
    }

    /**
     * select all order map
     */
    public static List<OrderMap> selectAll(Context context) {
        return OrderDatabase.getAllOrderMaps(context);
    }

    /**
     * insert some order into order maps
     */
    public static void insertAll(Context context, List<OrderMap> orderMaps) {
        OrderDatabase.addOrderList(context, orderMaps);
    }

    /**
     * create a order map without an order id
     */
    public static OrderMap makeOrder(Context context, String note, float deg, String fw) {
        return makeOrder(context, null, note, deg, fw);
    }

    public static OrderMap makeOrder(Context context, String id, String note, float deg, String fw) {
        // The fingerprint is epoch seconds plus "#", e.g. 1234567890 seconds gives "1234567890#",
        // so orders built within the same second share one.
        String fingerPrint = System.currentTimeMillis() / 1000 + "#";
        String appId = context.getResources().getString(R.string.fslp_app_id);
        OrderMap orderMap = OrderMap.newInstance(fingerPrint, appId);
        // A null or empty id leaves the order id key unset, which is the case the four-argument
        // overload always produces.
        if (!TextUtils.isEmpty(id)) {
            orderMap.putString("OrderMap_key_order_id", id);
        }
        orderMap.putString("OrderMap_key_order_note", note);
        orderMap.putFloat("OrderMap_key_order_deg", deg);
        orderMap.putString("OrderMap_key_order_fw", fw);
        return orderMap;
    }

    /**
     * delete all orders
     */
    public static void deleteAll(Context context) {
        // A null selection and null arguments delete every row at ORDER_URI.
        OrderDatabase.getInstance(context).delete(OrderDatabase.ORDER_URI, null, null);
    }

    /**
     * create a order map and insert it into order maps
     */
    public static OrderMap insert(Context context, String note, float deg, String fw) {
        OrderMap orderMap = makeOrder(context, note, deg, fw);
        OrderDatabase.addOrder(context, orderMap);
        return orderMap;
    }

    /**
     * update a order map
     */
    public static void update(Context context, OrderMap orderMap) {
        // Keeps the stored fingerprint, app id and create time, sets the update time to now, and
        // matches the row by order_id.
        ContentValues values = OrderDatabase.getOrderContentValue(orderMap.getOrderId(), // key
                orderMap, // value
                orderMap.getFingerPrint(), // fp
                orderMap.getAppId(), // appId
                orderMap.getCreateTime(), // createTime
                System.currentTimeMillis() // updateTime
        );
        OrderDatabase.getInstance(context).update(OrderDatabase.ORDER_URI, values, "order_id = ?", new String[]{orderMap.getOrderId()});
    }

    /**
     * select a order map with a order id
     */
    public static OrderMap select(Context context, String orderId) {
        return OrderDatabase.getOrderMap(context, orderId);
    }

    /**
     * verify
     */
    public static boolean verify(Context context, String orderId) {
        OrderMap orderMap = OrderDatabase.getOrderMap(context, orderId);
        // Gives false when the payable key is absent; the sync sets it to true on every order it
        // imports.
        return orderMap.getBoolean("OrderMap_key_order_payable", false);
    }
}
