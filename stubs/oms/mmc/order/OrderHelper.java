/* Stand-in for the maker's SDK class oms.mmc.order.OrderHelper: reads the order records kept by OrderDatabase. */
package oms.mmc.order;

import android.content.Context;
import android.net.Uri;

import java.util.List;

public class OrderHelper {

    public static final Uri CONTENT_URI = OrderDatabase.ORDER_URI;

    public static List<OrderMap> getOrders(Context context) {
        return OrderDatabase.getAllOrderMaps(context);
    }

    public static OrderMap getOrder(Context context, String orderId) {
        return OrderDatabase.getOrderMap(context, orderId);
    }
}
