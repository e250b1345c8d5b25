/*
 * Holds a score bar and its percent text; both stay null until the caller assigns them.
 */
package oms.mmc.fortunetelling.independent.ziwei;

import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The score bar of one item of the month reading and its percent text.
 */
class ProgressHolder {

    ProgressBar progressBar;
    TextView percentText;

    ProgressHolder(LiuYueYunChengActivity activity) {
    }
}
