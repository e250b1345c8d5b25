/* Stand-in for the maker's SDK class oms.mmc.order.OrderStorage: finds and saves order records kept by OrderDatabase. */
package oms.mmc.order;

import android.content.Context;

public class OrderStorage {

    public static OrderMap findOrder(Context context, String orderId) {
        return OrderDatabase.getOrderMap(context, orderId);
    }
}
