/*
 * Follows the paid route to date choice: the almanac's entry opens the purchase screen and an
 * unpaid pay result records nothing. A paid result records the purchase in FengShuiPayState and
 * starts date choice. After a pause and resume, the almanac's entry opens date choice directly.
 */
package com.velviria.huangli.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velviria.huangli.R;
import com.velviria.huangli.util.FengShuiPayState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class HuangliBuyActivityTest {

    @Test
    public void theDateChoiceOpensOnlyOnceItsPurchaseIsPaid() {
        ActivityController<HuangliActivity> controller = ZeriPurchase.almanac();
        HuangliActivity almanac = controller.get();
        almanac.findViewById(R.id.huangli_zeri).performClick();
        Intent started = shadowOf(almanac).getNextStartedActivity();
        assertEquals(HuangliBuyActivity.class.getName(), started.getComponent().getClassName());

        HuangliBuyActivity buy = Robolectric.buildActivity(HuangliBuyActivity.class, started).setup().get();
        // the pay screen's unpaid answer opens nothing and records nothing
        assertNull(ZeriPurchase.buy(buy, 4));
        // Read through a new FengShuiPayState on the application context rather than any object
        // the screens hold.
        assertFalse(new FengShuiPayState(RuntimeEnvironment.getApplication()).getPayZeRi());

        Intent dateChoice = ZeriPurchase.buy(buy, 2);
        assertEquals(ZeRiMainActivity.class.getName(), dateChoice.getComponent().getClassName());
        assertTrue(new FengShuiPayState(RuntimeEnvironment.getApplication()).getPayZeRi());
        // from now on the almanac, back on screen, opens the date choice itself
        controller.pause().resume();
        almanac.findViewById(R.id.huangli_zeri).performClick();
        assertEquals(ZeRiMainActivity.class.getName(),
                shadowOf(almanac).getNextStartedActivity().getComponent().getClassName());
    }
}
