/* Stand-in for the maker's SDK class oms.mmc.util.NetworkUtils: network state. */
package oms.mmc.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class NetworkUtils {

    /** Whether a network is connected; with showTip a toast says so when none is. */
    public static boolean hasNetWorkStatus(Context context, boolean showTip) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        if (!connected && showTip) {
            Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
        }
        return connected;
    }
}
