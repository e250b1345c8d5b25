/* Stand-in for the maker's SDK class oms.mmc.util.VisitorHelper: asks the sign-in server for the visitor id. Sign-in stand-in: no server is reached, so each request answers null (none known). */
package oms.mmc.util;

import android.content.Context;

public class VisitorHelper {

    /** Hears the answer of a request; null when there is none. */
    public interface Callback {
        void onResult(String value);
    }

    private static VisitorHelper instance;

    public static synchronized VisitorHelper getInstance() {
        if (instance == null) {
            instance = new VisitorHelper();
        }
        return instance;
    }

    public void requestVisitor(Context context, Callback callback) {
        callback.onResult(null);
    }
}
