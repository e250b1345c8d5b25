/*
 * Builds the calibration screen, lets two seconds of looper time pass, and checks the value text.
 * It must read 正在校准… then a percentage with no leading zero, so 0% fails and any value from 1% up
 * passes.
 */
package oms.mmc.fslp.compass.ui.activity;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import oms.mmc.fslp.compass.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MakeCompassCorrectActivityTest {

    @Test
    public void calibrationShowsHowFarItHasGone() {
        MakeCompassCorrectActivity activity = Robolectric.buildActivity(MakeCompassCorrectActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        String shown = ((TextView) activity.findViewById(R.id.fslp_make_correct_value)).getText().toString();
        assertTrue(shown, shown.matches("正在校准…[1-9]\\d*%"));
    }
}
