/*
 * Queues every step of a score bar's fill at once, and the screen's handler draws each step when
 * it arrives.
 */
package oms.mmc.fortunetelling.independent.ziwei;

import android.os.Message;

/**
 * Fills a score bar of the month reading from 0 to its score, one percent each 10 ms, through the
 * screen's handler (message what = the percent, obj = the bar).
 */
class ProgressAnimator {

    private final LiuYueYunChengActivity activity;
    private final ProgressHolder holder;
    private final int score;

    ProgressAnimator(LiuYueYunChengActivity activity, ProgressHolder holder, int score) {
        this.activity = activity;
        this.holder = holder;
        this.score = score;
    }

    void start() {
        // A score of 80 posts 81 messages, 0 to 80, the last one 800 ms later; a negative score
        // posts none.
        for (int percent = 0; percent <= score; percent++) {
            activity.handler.sendMessageDelayed(Message.obtain(activity.handler, percent, holder), percent * 10L);
        }
    }
}
