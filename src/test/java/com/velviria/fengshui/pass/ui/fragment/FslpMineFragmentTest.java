/*
 * Checks the main screen's drawer after the startup steps that follow privacy consent.
 * openMainScreen starts the providers, saves the consent, initialises the SDK, builds
 * MainActivity, and then drains every activity start queued so far. click presses a drawer entry
 * and idles the looper. It then takes the next started intent, asserts that it exists and resolves
 * to an activity declared in the manifest, and returns its class name. Tests compare those names
 * to check where each entry leads.
 */
package com.velviria.fengshui.pass.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.PassPreferences;
import com.velviria.fengshui.pass.init.SdkInitializer;
import com.velviria.fengshui.pass.ui.activity.MainActivity;
import com.velviria.talvavan.login.core.LoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The drawer of the main screen, after the privacy consent that starts the sign-in SDK. */
@RunWith(RobolectricTestRunner.class)
public class FslpMineFragmentTest {

    private MainActivity main;

    private void openMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.velviria.fengshui.run.LaunchApp.startProviders(app);
        // Consent is saved before the SDK is initialised, in that order, so initialisation sees
        // the agreement.
        PassPreferences.getInstance().saveIsAgreePrivacy(true);
        SdkInitializer.afterAgreePrivacy(app, false);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // the first-run guide the main screen opens on its own
        while (shadowOf(main).getNextStartedActivity() != null) ;
    }

    /** Clicks a drawer entry and answers the screen it starts, registered in the manifest. */
    private String click(int id) {
        main.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The failure message uses the resource entry name, so it shows which drawer entry opened
        // nothing.
        assertNotNull("entry " + main.getResources().getResourceEntryName(id) + " opens nothing", next);
        // resolveActivity returns null for a component the manifest does not declare.
        assertNotNull(next.getComponent() + " is not in the manifest", main.getPackageManager().resolveActivity(next, 0));
        return next.getComponent().getClassName();
    }

    @Test
    public void signInFromTheDrawerShowsTheAccountAndOpensTheSignedInEntries() throws Exception {
        openMainScreen();
        assertFalse(LoginManager.getMsgHandler().isLogin());
        // signed out: the coupons entry asks for the sign-in instead of opening
        main.findViewById(R.id.mine_coupons).performClick();
        ShadowLooper.idleMainLooper();
        // After the click the handler reports signed in, so the coupons entry signed the user in
        // rather than opening its page.
        assertTrue(LoginManager.getMsgHandler().isLogin());
        assertEquals("Local user", ((TextView) main.findViewById(R.id.fslp_login_tip1)).getText().toString());
        // Once signed in, coupons open the display screen that hosts fragments, and the
        // master-order entry opens a web browser screen.
        assertEquals("com.velviria.fengshui.lib_base.ui.BaseDisPlayActivity", click(R.id.mine_coupons));
        assertEquals("com.velviria.fengshui.pass.ui.activity.WebBrowserActivity", click(R.id.mine_dashi_order));
        // signed in but no VIP: the VIP banner leads to the VIP introduction
        assertEquals("com.velviria.fengshui.pass.ui.activity.MemberIntroduceActivity", click(R.id.fslp_mine_gerenyushi));
    }

    @Test
    public void eachDrawerEntryOpensItsScreen() throws Exception {
        openMainScreen();
        String pass = "com.velviria.fengshui.pass.";
        // Each entry is clicked on the same screen in turn, which works because click consumes
        // exactly one started intent each time.
        assertEquals(pass + "ui.activity.MemberIntroduceActivity", click(R.id.fslp_mine_yunshi_layout));
        assertEquals(pass + "ui.FslpSettingActivity", click(R.id.fslp_mine_setting));
        assertEquals(pass + "ui.HelpInfoActivity", click(R.id.mine_instructions));
        assertEquals(pass + "ui.activity.AppVersionActivity", click(R.id.mine_version_instructions));
        assertEquals(pass + "ui.activity.PrivacyWebActivity", click(R.id.mine_zhaizhu_privacy));
        assertEquals(pass + "ui.activity.PrivacyWebActivity", click(R.id.mine_privacy_fuwu));
        assertEquals(pass + "ui.activity.JieYiOrderActivity", click(R.id.mine_jieyi_order));
        assertEquals(pass + "ui.activity.WebBrowserActivity", click(R.id.mine_fengshui_knowledge));
        assertEquals("com.talvavan.mingdeng.MDMainActivity", click(R.id.mine_my_mingdeng));
        assertEquals("com.velviria.cangbaoge.activity.CbgChoiceActivity", click(R.id.mine_my_cangbaoge));
    }

}
