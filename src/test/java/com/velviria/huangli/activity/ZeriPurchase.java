/*
 * Test helpers that reach date choice the way the app does: the almanac page, its date-choice
 * entry, the purchase screen, and a pay result the test supplies. paidDateChoice chains almanac
 * and buy with status 2 and opens the activity the purchase screen starts.
 */
package com.velviria.huangli.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.velviria.huangli.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The date choice as the program reaches it: the almanac's entry, its purchase screen, the test's own paid answer. */
final class ZeriPurchase {

    private ZeriPurchase() {
    }

    /** The almanac page of today. */
    static ActivityController<HuangliActivity> almanac() {
        return Robolectric.buildActivity(HuangliActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HuangliActivity.class)).setup();
    }

    /** Taps the buy button and answers the pay screen (pay_status 2 = paid); returns the activity the screen starts next. */
    static Intent buy(HuangliBuyActivity buy, int payStatus) {
        buy.findViewById(R.id.huangli_zeri_buy).performClick();
        // Takes the request sent for a result, then drains the same pay screen from the started
        // list, so the last call returns null when nothing follows the result.
        Intent payScreen = shadowOf(buy).getNextStartedActivityForResult().intent;
        shadowOf(buy).getNextStartedActivity(); // the pay screen itself
        shadowOf(buy).receiveResult(payScreen, Activity.RESULT_OK, new Intent().putExtra("pay_status", payStatus)
                .putExtra("pay_order_data", "{\"orderId\":\"ZR1\",\"recordId\":\"R1\"}"));
        // Runs work the result posted before looking at what was started.
        ShadowLooper.idleMainLooper();
        return shadowOf(buy).getNextStartedActivity();
    }

    /** Pays for the date choice through the almanac and opens it. */
    static ZeRiMainActivity paidDateChoice() {
        HuangliActivity almanac = almanac().get();
        almanac.findViewById(R.id.huangli_zeri).performClick();
        HuangliBuyActivity buy = Robolectric.buildActivity(HuangliBuyActivity.class,
                shadowOf(almanac).getNextStartedActivity()).setup().get();
        // If the paid answer started nothing, buildActivity gets a null intent here.
        return Robolectric.buildActivity(ZeRiMainActivity.class, buy(buy, 2)).setup().get();
    }
}
