/* Stand-in for the maker's SDK class oms.mmc.order.OrderProvider: names the uri on which OrderDatabase announces changes to the order records. */
package oms.mmc.order;

import android.net.Uri;

public class OrderProvider {

    public static final Uri CONTENT_URI = OrderDatabase.ORDER_URI;
}
