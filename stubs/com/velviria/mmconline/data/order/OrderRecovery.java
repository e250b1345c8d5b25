/* Stand-in for the maker's online-reading SDK class com.velviria.mmconline.data.order.OrderRecovery: brings
 * back orders bought on the maker's online reading service. That service is not rebuilt here, so there is
 * never an order to recover: the callback hears of none, on the main thread. */
package com.velviria.mmconline.data.order;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class OrderRecovery {
    /** What a recovery reports: the ids of the orders it brought back. */
    public interface Callback {
        void onRecovered(List<String> orderIds);
    }

    public static void recover(Context context, String appCode, Callback callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(() -> callback.onRecovered(Collections.emptyList()));
    }
}
