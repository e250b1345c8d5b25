/* Stand-in for the maker's SDK class oms.mmc.util.AccountUtils: sign-in state. Sign-in stand-in: nobody is signed in. */
package oms.mmc.util;

import android.content.Context;
import android.widget.Toast;

public class AccountUtils {

    /** Always false: the stand-in has no account; with showTip a toast says so. */
    public static boolean isLoggedIn(Context context, boolean showTip) {
        if (showTip) {
            Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
        }
        return false;
    }
}
