/* Stand-in for the maker's SDK class oms.mmc.order.OrderDatabase: the order store: a SQLite table of OrderMap records on this device, changes announced on ORDER_URI. */
package oms.mmc.order;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class OrderDatabase extends SQLiteOpenHelper {

    public static final Uri ORDER_URI = Uri.parse("content://oms.mmc.order/orders");
    public static final Uri CONTENT_URI = ORDER_URI;

    private static final String TABLE = "orders";
    private static OrderDatabase instance;
    private final Context context;

    private OrderDatabase(Context context) {
        super(context, "mmc_orders.db", null, 1);
        this.context = context;
    }

    public static synchronized OrderDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new OrderDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE orders (order_id TEXT PRIMARY KEY, data TEXT, fingerprint TEXT, app_id TEXT, create_time INTEGER, update_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static ContentValues getOrderContentValue(String orderId, OrderMap order, String fingerPrint, String appId, long createTime, long updateTime) {
        ContentValues values = new ContentValues();
        values.put("order_id", orderId);
        values.put("data", order.toJson());
        values.put("fingerprint", fingerPrint);
        values.put("app_id", appId);
        values.put("create_time", createTime);
        values.put("update_time", updateTime);
        return values;
    }

    /** Deletes the rows that match; the uri names the order table. */
    public int delete(Uri uri, String where, String[] whereArgs) {
        int count = getWritableDatabase().delete(TABLE, where, whereArgs);
        context.getContentResolver().notifyChange(ORDER_URI, null);
        return count;
    }

    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
        int count = getWritableDatabase().update(TABLE, values, where, whereArgs);
        context.getContentResolver().notifyChange(ORDER_URI, null);
        return count;
    }

    private List<OrderMap> query(String where, String[] whereArgs) {
        List<OrderMap> orders = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, where, whereArgs, null, null, "create_time ASC")) {
            while (cursor.moveToNext()) {
                orders.add(OrderMap.restore(cursor.getString(cursor.getColumnIndexOrThrow("order_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("data")),
                        cursor.getString(cursor.getColumnIndexOrThrow("fingerprint")),
                        cursor.getString(cursor.getColumnIndexOrThrow("app_id")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("create_time")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("update_time"))));
            }
        }
        return orders;
    }

    /** Adds the order, or replaces the stored one with the same order id. */
    public static void addOrder(Context context, OrderMap order) {
        OrderDatabase db = getInstance(context);
        db.getWritableDatabase().insertWithOnConflict(TABLE, null, getOrderContentValue(order.getOrderId(), order,
                order.getFingerPrint(), order.getAppId(), order.getCreateTime(), System.currentTimeMillis()), SQLiteDatabase.CONFLICT_REPLACE);
        db.context.getContentResolver().notifyChange(ORDER_URI, null);
    }

    public static void addOrderList(Context context, List<OrderMap> orders) {
        for (OrderMap order : orders) {
            addOrder(context, order);
        }
    }

    /** The order with this id, or null. */
    public static OrderMap getOrderMap(Context context, String orderId) {
        if (orderId == null) {
            return null;
        }
        List<OrderMap> orders = getInstance(context).query("order_id = ?", new String[]{orderId});
        return orders.isEmpty() ? null : orders.get(0);
    }

    public static List<OrderMap> getAllOrderMaps(Context context) {
        return getInstance(context).query(null, null);
    }

    public static List<OrderMap> getOrderMapListByAppId(Context context, String appId) {
        return getInstance(context).query("app_id = ?", new String[]{appId});
    }

    public static void deleteOrder(Context context, String orderId) {
        getInstance(context).delete(ORDER_URI, "order_id = ?", new String[]{orderId});
    }
}
