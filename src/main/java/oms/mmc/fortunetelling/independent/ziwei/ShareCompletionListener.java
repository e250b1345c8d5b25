/*
 * Ties the end of the share sound to the share flag of the two year reading screens.
 */
package oms.mmc.fortunetelling.independent.ziwei;

import android.app.Activity;
import android.media.MediaPlayer;

/**
 * When the share sound ends: the player is released and the year readings may share again.
 */
class ShareCompletionListener implements MediaPlayer.OnCompletionListener {

    private final Activity activity;

    ShareCompletionListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The player is released first, so mp cannot be used afterwards; an activity of any other
        // type gets only this release.
        mp.release();
        if (activity instanceof LiuNianDetailActivity2015) {
            ((LiuNianDetailActivity2015) activity).shareStarted = false;
        } else if (activity instanceof LiuNianDetailActivity2016) {
            ((LiuNianDetailActivity2016) activity).shareStarted = false;
        }
    }
}
