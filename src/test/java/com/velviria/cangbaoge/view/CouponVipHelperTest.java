/*
 * Shows the vip guide from a bare activity and checks where its go button leads:
 * MemberIntroduceActivity, with the string extra data set to "1".
 */
package com.velviria.cangbaoge.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.velviria.cangbaoge.R;
import com.velviria.fengshui.pass.ui.activity.MemberIntroduceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CouponVipHelperTest {

    @Test
    public void theVipGuidesBuyButtonOpensTheAppsVipPage() {
        Activity shop = Robolectric.setupActivity(Activity.class);
        CouponVipHelper.showVipGuide(shop, 2, null);
        // The guide is the latest Dialog shown, which is how the test reaches its go button.
        Dialog guide = ShadowDialog.getLatestDialog();
        guide.findViewById(R.id.iv_go).performClick();
        Intent vip = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MemberIntroduceActivity.class.getName(), vip.getComponent().getClassName());
        // The extra is "1" even though 2 was passed to showVipGuide. The data value therefore does
        // not simply repeat that argument.
        assertEquals("1", vip.getStringExtra("data"));
    }
}
