/* Stand-in for the maker's SDK class oms.mmc.order.OrderManager: the order records of this device, kept by OrderDatabase. */
package oms.mmc.order;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import java.util.List;

public class OrderManager {

    public static final Uri ORDER_URI = OrderDatabase.ORDER_URI;
    public static final Uri CONTENT_URI = OrderDatabase.ORDER_URI;

    public static OrderDatabase getInstance(Context context) {
        return OrderDatabase.getInstance(context);
    }

    public static ContentValues getOrderContentValue(String orderId, OrderMap order, String fingerPrint, String appId, long createTime, long updateTime) {
        return OrderDatabase.getOrderContentValue(orderId, order, fingerPrint, appId, createTime, updateTime);
    }

    public static void addOrder(Context context, OrderMap order) {
        OrderDatabase.addOrder(context, order);
    }

    public static void saveOrder(Context context, OrderMap order) {
        OrderDatabase.addOrder(context, order);
    }

    public static void addOrderList(Context context, List<OrderMap> orders) {
        OrderDatabase.addOrderList(context, orders);
    }

    public static OrderMap getOrder(Context context, String orderId) {
        return OrderDatabase.getOrderMap(context, orderId);
    }

    public static List<OrderMap> getAllOrders(Context context) {
        return OrderDatabase.getAllOrderMaps(context);
    }

    public static List<OrderMap> getAllOrderMaps(Context context) {
        return OrderDatabase.getAllOrderMaps(context);
    }

    public static List<OrderMap> queryOrders(Context context, String appId) {
        return OrderDatabase.getOrderMapListByAppId(context, appId);
    }

    public static List<OrderMap> getOrderMapListByAppId(Context context, String appId) {
        return OrderDatabase.getOrderMapListByAppId(context, appId);
    }

    public static void deleteOrder(Context context, String orderId) {
        OrderDatabase.deleteOrder(context, orderId);
    }
}
