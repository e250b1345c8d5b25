/*
 * Checks the refusing side of the first-run privacy flow, and that consent, once stored, skips the
 * dialog on the next start. It reuses StartPathTest.startLauncher, so each start goes through the
 * manifest's launcher exactly as there.
 */
package com.velviria.fengshui.pass.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.RadioButton;

import androidx.drawerlayout.widget.DrawerLayout;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.FslpApplication;
import com.velviria.fengshui.pass.PassPreferences;
import com.velviria.fengshui.pass.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** The cold start when privacy is refused, then a second start (its own class: the app's singletons keep the first
 * Application of a JVM). */
@RunWith(RobolectricTestRunner.class)
public class StartRefusalTest {

    private ActivityController<Activity> startLauncher(Application app) throws Exception {
        return StartPathTest.startLauncher(app);
    }

    @Test
    public void refusingShowsTheRefusalTipAndASecondStartSkipsTheDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        startLauncher(app);
        // The latest dialog here is the privacy dialog the first start showed; rejecting it must
        // replace it with the refusal tip.
        ShadowDialog.getLatestDialog().findViewById(R.id.PrivacyDialog_tvReject).performClick();
        ShadowLooper.idleMainLooper();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertNotNull("refusing shows the refusal tip", tip.findViewById(R.id.RejectTipDialog_tvAgree));

        // Consent is stored directly instead of through the tip. The dialog record is then reset,
        // so any dialog found afterwards must come from the second start.
        PassPreferences.getInstance().saveIsAgreePrivacy(true);
        ShadowDialog.reset();
        Activity second = startLauncher(app).get();
        assertNull("a second start asks no more", ShadowDialog.getLatestDialog());
        // With consent stored, the first activity the second start opens is MainActivity, with no
        // permission request recorded before it.
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }
}
