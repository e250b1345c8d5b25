/* Stand-in for the maker's SDK class oms.mmc.order.OrderMapUtils: reads the order records kept by OrderDatabase. */
package oms.mmc.order;

import android.content.Context;

import java.util.List;

public class OrderMapUtils {

    public static List<OrderMap> getOrderMapListByAppId(Context context, String appId) {
        return OrderDatabase.getOrderMapListByAppId(context, appId);
    }
}
