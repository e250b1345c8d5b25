/*
 * Runs on the main looper, so handleMessage may touch views. Message 0 replays the analysis
 * button's click on MingPanActivity unless the activity is finishing; other codes are ignored.
 */
package oms.mmc.fortunetelling.independent.ziwei;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Message 0 (sent a second after the natal chart opens from a reminder) opens the chart's
 * analysis as the analysis button does.
 */
class MingPanHandler extends Handler {

    private final MingPanActivity activity;

    MingPanHandler(MingPanActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0 && !activity.isFinishing()) {
            activity.onClick(activity.analysisButton);
        }
    }
}
