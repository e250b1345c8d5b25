/*
 * Checks that the live view shows the compass heading as a direction name plus whole degrees. The
 * sensor is added between get and setup, so it exists when the activity is created.
 */
package com.velviria.fengshui.pass.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.hardware.Sensor;
import android.widget.TextView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.utils.CompassSensors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The live view (opened by the compass tab's scenery button) names the direction the camera faces. */
@RunWith(RobolectricTestRunner.class)
public class ShiJingActivityTest {

    @Test
    public void liveViewNamesTheDirectionTheCameraFaces() {
        // The extras give the screen a tag of 10 and a starting heading of 0, as the compass
        // screen's scenery button passes them.
        Intent intent = new Intent().putExtra("extra_tag", 10).putExtra("extra_data", 0f);
        ActivityController<ShiJingActivity> controller = Robolectric.buildActivity(ShiJingActivity.class, intent);
        ShiJingActivity activity = controller.get();
        Sensor sensor = CompassSensors.add(activity);
        controller.setup();

        // 181 degrees falls on the south side.
        CompassSensors.heading(activity, sensor, 181);

        // This screen uses a full-width colon and whole degrees, unlike the compass screen's ASCII
        // colon and one decimal place.
        assertEquals("向南：181", ((TextView) activity.findViewById(R.id.fslp_shijing_text_fangxiang1)).getText().toString());
    }
}
