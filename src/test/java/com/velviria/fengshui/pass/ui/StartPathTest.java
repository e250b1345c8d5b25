/*
 * Runs the cold start the way the platform would: the Application declared in the manifest, then
 * the launcher activity resolved from the package. The first run shows the privacy dialog;
 * agreeing stores consent and raises a storage permission request. A denied result still leads to
 * MainActivity and finishes the welcome screen. The test then checks the five bottom tabs against
 * the pager, opens the drawer and one of its entries, and checks that one back press warns and a
 * second one exits. startLauncher is shared with StartRefusalTest.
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

/** The cold start as the program joins it: the Application from the manifest, then the launcher it names. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    static ActivityController<Activity> startLauncher(Application app) throws Exception {
        com.velviria.fengshui.run.LaunchApp.startProviders(app);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        // The first activity in this package that answers MAIN with LAUNCHER is taken as the
        // launcher. Its class is loaded by name and built with the same intent made explicit.
        String name = found.get(0).activityInfo.name;
        @SuppressWarnings("unchecked")
        Class<Activity> type = (Class<Activity>) Class.forName(name);
        ActivityController<Activity> controller = Robolectric.buildActivity(type, launcher.setClassName(app, name)).setup();
        // Idling lets work posted during setup run before the caller looks for dialogs or started
        // intents.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    @Test
    public void firstRunAsksForPrivacyConsentThenOpensTheMainScreenWithItsTabsAndDrawer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof FslpApplication);
        // the stored preferences outlive a test in this JVM: the other test's agreement must not count here
        PassPreferences.getInstance().saveIsAgreePrivacy(false);
        Activity welcome = startLauncher(app).get();

        Dialog privacy = ShadowDialog.getLatestDialog();
        assertNotNull("first run shows the privacy dialog", privacy);
        assertNotNull(privacy.findViewById(R.id.PrivacyDialog_tvContent));
        privacy.findViewById(R.id.PrivacyDialog_tvAgree).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(PassPreferences.getInstance().getIsAgreePrivacy());
        Intent next = shadowOf(welcome).getNextStartedActivity();
        // the storage permission's system dialog: refused, the start goes on all the same
        assertEquals(android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS, next.getAction());
        // Delivers a refusal by hand, since no system dialog exists to answer; the start must
        // still go on to MainActivity.
        welcome.onRequestPermissionsResult(100, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        String[] tabs = {"风水工具", "祈福明灯", "个人运势", "专业测算", "藏宝阁"};
        int[] ids = {R.id.vBCNavigationTab1, R.id.vBCNavigationTab2, R.id.vBCNavigationTab3, R.id.vBCNavigationTab4, R.id.vBCNavigationTab5};
        // Tab i must move the ViewPager2 to page i; for example, the third tab "个人运势" moves it to
        // item 2.
        for (int i = 0; i < ids.length; i++) {
            RadioButton tab = main.findViewById(ids[i]);
            assertEquals(tabs[i], tab.getText().toString());
            tab.performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(i, ((androidx.viewpager2.widget.ViewPager2) main.findViewById(R.id.vFastViewPager)).getCurrentItem());
        }
        // The drawer's fragment must already be attached before the menu is opened.
        assertNotNull(main.getSupportFragmentManager().findFragmentById(R.id.main_slide_meun));
        main.openLeftMenu();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.mine_my_order).performClick(); // a drawer entry
        assertEquals(com.velviria.fengshui.pass.order.myorder.FslpOrderActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        android.view.KeyEvent back = new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK);
        main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, back);
        // The first back press only shows the exit toast and keeps the screen open.
        assertEquals("再按一次退出程序", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(!main.isFinishing());
        // The second press follows at once, inside whatever interval the screen allows between
        // presses, and finishes the screen.
        main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, back);
        ShadowLooper.idleMainLooper();
        assertTrue("back twice exits", main.isFinishing());
    }
}
