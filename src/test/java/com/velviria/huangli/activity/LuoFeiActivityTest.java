/*
 * Drives the compass activity: while unpaid it shows a lock cover and sends its enter button to
 * the purchase screen. A paid result unlocks both the open compass and every later one. A second
 * visit offers calibration in a popup, and the flying-star tab shows the year and month stars.
 * compass() builds anew on each call, so what earlier builds stored in the same test carries over.
 */
package com.velviria.huangli.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.PopupWindow;

import com.velviria.huangli.R;
import com.velviria.huangli.fragment.FeixingFragment;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class LuoFeiActivityTest {

    private static LuoFeiActivity compass() {
        LuoFeiActivity activity = Robolectric.buildActivity(LuoFeiActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LuoFeiActivity.class)).setup().get();
        // Runs work posted during setup so views and fragments are settled before any assertion.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Taps the buy button and answers the pay screen; returns the activity the purchase screen starts next. */
    private static Intent buy(BuyLuoPanActivity buy, int payStatus) {
        buy.findViewById(R.id.alc_luopan_buy).performClick();
        Intent payScreen = shadowOf(buy).getNextStartedActivityForResult().intent;
        // Drains the pay screen from the started list so the final call sees only what follows the
        // result.
        shadowOf(buy).getNextStartedActivity(); // the pay screen itself
        shadowOf(buy).receiveResult(payScreen, Activity.RESULT_OK, new Intent().putExtra("pay_status", payStatus)
                .putExtra("pay_order_data", "{\"orderId\":\"LP1\",\"recordId\":\"R1\"}"));
        ShadowLooper.idleMainLooper();
        return shadowOf(buy).getNextStartedActivity();
    }

    @Test
    public void theLuckyCompassStaysLockedUntilItsPurchaseIsPaid() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Registers an orientation sensor before the compass is built; only this test adds one.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        LuoFeiActivity locked = compass();
        assertEquals(View.VISIBLE, locked.findViewById(R.id.alc_luopan_lock_cover).getVisibility());
        locked.findViewById(R.id.alc_compass_btn_enter).performClick();
        Intent started = shadowOf(locked).getNextStartedActivity();
        assertEquals(BuyLuoPanActivity.class.getName(), started.getComponent().getClassName());

        BuyLuoPanActivity buy = Robolectric.buildActivity(BuyLuoPanActivity.class, started).setup().get();
        // Status 4 starts nothing, so the result is null; status 2 starts a new compass.
        assertNull(buy(buy, 4));
        assertEquals(LuoFeiActivity.class.getName(), buy(buy, 2).getComponent().getClassName());
        // the sync broadcast also unlocks the compass that is open
        assertEquals(View.GONE, locked.findViewById(R.id.alc_luopan_lock_cover).getVisibility());
        assertEquals(View.GONE, compass().findViewById(R.id.alc_compass_btn_enter).getVisibility());
    }

    @Test
    public void theSecondVisitOffersTheCalibration() {
        // Two builds make two visits; the popup is checked only after the second.
        compass();
        compass();
        // Advances the main looper clock one second so delayed posts run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertNotNull(popup.getContentView().findViewById(R.id.alc_luopan_correct_chk));
    }

    @Test
    public void theFlyingStarTabShowsTheYearsAndMonthsStars() {
        LuoFeiActivity activity = compass();
        activity.findViewById(R.id.alc_zeri_lly_ji).performClick();
        ShadowLooper.idleMainLooper();
        // Index 1 relies on the star fragment being the second one added.
        FeixingFragment stars = (FeixingFragment) activity.getSupportFragmentManager().getFragments().get(1);
        assertTrue(stars.isVisible());
        // Each dot is any single character, so any star number passes; the gap between the halves
        // is an ideographic space, not an ASCII one.
        assertTrue(shows(stars.getView(), "年飞星 ..入中　月飞星 ..入中"));
    }

    /**
     * Depth-first; matches() needs the whole text to fit the pattern, not a part of it.
     */
    private static boolean shows(View view, String pattern) {
        if (view instanceof TextView && ((TextView) view).getText().toString().matches(pattern)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), pattern)) return true;
            }
        }
        return false;
    }
}
