/*
 * Checks that the level screen turns a tilt from the sensor into its two angle readouts.
 */
package com.velviria.fengshui.pass.ui.activity;

import static org.junit.Assert.assertEquals;

import android.hardware.Sensor;
import android.widget.TextView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.utils.CompassSensors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The spirit level shows the phone's tilt from the sensor. */
@RunWith(RobolectricTestRunner.class)
public class LevelActivityTest {

    @Test
    public void levelShowsTheTiltOfThePhone() {
        ActivityController<LevelActivity> controller = Robolectric.buildActivity(LevelActivity.class);
        LevelActivity activity = controller.get();
        // The sensor is added after the activity object exists but before setup runs its
        // lifecycle, so it is already present when the screen starts.
        Sensor sensor = CompassSensors.add(activity);
        controller.setup();

        CompassSensors.tilt(activity, sensor, 30);

        // The expected strings keep the screen's exact spacing and degree sign. A 30-degree tilt
        // on one axis leaves the other readout at 0.0.
        assertEquals(" 30.0  \u00B0", ((TextView) activity.findViewById(R.id.vLevelContentTv)).getText().toString());
        assertEquals(" 0.0  \u00B0", ((TextView) activity.findViewById(R.id.vLevelChuiZhiContentTv)).getText().toString());
    }
}
