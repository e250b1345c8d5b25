/*
 * Process-wide singleton that toasts the recommendation the first time show is called and ignores
 * later calls. The shown flag lives only in memory, so it resets when the process starts again.
 */
package com.velviria.compass.ui.dialog;

import android.content.Context;
import android.widget.Toast;

import com.velviria.compass.R;

/** On leaving the camera view: recommends the yearly fengshui, once per run of the app. */
public class RecommendManager {

    private static RecommendManager instance;

    private final Context context;
    private boolean shown;

    private RecommendManager(Context context) {
        // Keeps the application context, so the static instance keeps no activity alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized RecommendManager getInstance(Context context) {
        if (instance == null) {
            instance = new RecommendManager(context);
        }
        return instance;
    }

    public void show() {
        if (!shown) {
            shown = true;
            Toast.makeText(context, R.string.fslp_recommend_text, Toast.LENGTH_SHORT).show();
        }
    }
}
