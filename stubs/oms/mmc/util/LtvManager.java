/* Stand-in for the maker's SDK class oms.mmc.util.LtvManager: asks the sign-in server for the ltv type. Sign-in stand-in: no server is reached, so each request answers null (none known). */
package oms.mmc.util;

import android.content.Context;

public class LtvManager {

    /** Hears the answer of a request; null when there is none. */
    public interface Callback {
        void onResult(String value);
    }

    private static LtvManager instance;

    public static synchronized LtvManager getInstance() {
        if (instance == null) {
            instance = new LtvManager();
        }
        return instance;
    }

    public void requestLtvid(Context context, Callback callback) {
        callback.onResult(null);
    }

    public void requestVisitor(Context context, Callback callback) {
        callback.onResult(null);
    }
}
