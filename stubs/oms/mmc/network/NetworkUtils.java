/* Stand-in for the maker's SDK class oms.mmc.network.NetworkUtils: whether the device has a connected
 * network; with showTip, a missing network is also told in a toast. */
package oms.mmc.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class NetworkUtils {
    public static boolean hasNetWorkStatus(Context context, boolean showTip) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        if (!connected && showTip) {
            Toast.makeText(context, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
        }
        return connected;
    }
}
