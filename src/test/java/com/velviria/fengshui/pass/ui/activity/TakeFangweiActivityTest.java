/*
 * Exercises the compass screen through CompassSensors, whose sensor is added before setup so it
 * exists at creation. Each heading fed in updates the direction text until the lock button freezes
 * it, and a second click releases it. The analysis and scenery buttons then start screens carrying
 * the last heading. The wealth-compass button starts the purchase screen after the looper idles.
 */
package com.velviria.fengshui.pass.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Sensor;
import android.widget.TextView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.utils.CompassSensors;
import com.velviria.huangli.activity.BuyLuoPanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The compass (TakeFangweiFragment in its own screen): heading, lock, analysis and the tool buttons. */
@RunWith(RobolectricTestRunner.class)
public class TakeFangweiActivityTest {

    @Test
    public void compassFollowsTheSensorUntilLockedAndItsButtonsOpenTheirScreens() {
        ActivityController<TakeFangweiActivity> controller = Robolectric.buildActivity(TakeFangweiActivity.class);
        TakeFangweiActivity activity = controller.get();
        Sensor sensor = CompassSensors.add(activity);
        controller.setup();
        TextView direction = activity.findViewById(R.id.fangXiang);

        CompassSensors.heading(activity, sensor, 90);
        assertTrue(direction.getText().toString(), direction.getText().toString().startsWith("向东:"));
        // substring(3) skips the two-character direction and the colon, so the rest parses as
        // degrees, here 90 within 0.05.
        assertEquals(90f, Float.parseFloat(direction.getText().toString().substring(3)), 0.05f);

        // While locked, the 200-degree reading must leave the east text in place; the second click
        // unlocks, and 180 then reads as south.
        activity.findViewById(R.id.lockBt).performClick();
        CompassSensors.heading(activity, sensor, 200);
        assertTrue(direction.getText().toString().startsWith("向东:"));
        activity.findViewById(R.id.lockBt).performClick();
        CompassSensors.heading(activity, sensor, 180);
        assertTrue(direction.getText().toString().startsWith("向南:"));

        activity.findViewById(R.id.fslp_compass_btn_enter).performClick();
        Intent analysis = shadowOf(activity).getNextStartedActivity();
        assertEquals(JiajvResultActivity.class.getName(), analysis.getComponent().getClassName());
        // The analysis intent carries the last heading, 180, in its "dress" extra.
        assertEquals(180f, analysis.getFloatExtra("dress", 0f), 0.05f);

        activity.findViewById(R.id.scenery).performClick();
        Intent scenery = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShiJingActivity.class.getName(), scenery.getComponent().getClassName());
        // The scenery intent uses the same "extra_data" key that the live-view test builds its
        // intent with.
        assertEquals(180f, scenery.getFloatExtra("extra_data", 0f), 0.05f);

        activity.findViewById(R.id.wealthCompass).performClick();
        // The looper is idled before reading, in case the start is queued on the main thread.
        ShadowLooper.idleMainLooper();
        assertEquals(BuyLuoPanActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aHeadingJustPastNorthReadsAsNorth() {
        ActivityController<TakeFangweiActivity> controller = Robolectric.buildActivity(TakeFangweiActivity.class);
        TakeFangweiActivity activity = controller.get();
        Sensor sensor = CompassSensors.add(activity);
        controller.setup();

        // 0.0005 degrees is shown with one decimal as 0.0 and named north, not wrapped round to
        // another side.
        CompassSensors.heading(activity, sensor, 0.0005);
        assertEquals("向北:0.0", ((TextView) activity.findViewById(R.id.fangXiang)).getText().toString());
    }
}
