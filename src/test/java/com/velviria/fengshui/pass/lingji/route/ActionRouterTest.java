/*
 * Sets up the app's providers and ActionRouter, then opens modules and actions and checks which
 * activity each one starts. The helper open idles the main looper and takes the next start
 * recorded on the application. It requires both that something started and that the manifest
 * resolves it. The helper screen reduces that to the started class name.
 */
package com.velviria.fengshui.pass.lingji.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The app's router: each module name opens its screen, paid ones their purchase page while nothing is bought. */
@RunWith(RobolectricTestRunner.class)
public class ActionRouterTest {

    private Activity activity;
    private Application app;

    /**
     * Providers start first, as at app launch, and ActionRouter.init runs before any getInstance
     * call.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        com.velviria.fengshui.run.LaunchApp.startProviders(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActionRouter.init(activity);
    }

    private Intent open(String module, String data) {
        ActionRouter.getInstance().openModule(activity, module, data);
        ShadowLooper.idleMainLooper();
        // Starts are read from the application's shadow, not the activity's, and each read
        // consumes one recorded start.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(module + " opens nothing", next);
        // resolveActivity returns null for a component the manifest does not declare.
        assertNotNull(next.getComponent() + " is not in the manifest", app.getPackageManager().resolveActivity(next, 0));
        return next;
    }

    private String screen(String module, String data) {
        return open(module, data).getComponent().getClassName();
    }

    @Test
    public void namedModulesOpenTheirScreens() {
        String ui = "com.velviria.fengshui.pass.ui.activity.";
        Intent vip = open("ljvip", "1");
        assertEquals(ui + "MemberIntroduceActivity", vip.getComponent().getClassName());
        // The data string is passed on unchanged as the "data" extra.
        assertEquals("1", vip.getStringExtra("data"));
        assertEquals(ui + "CouponActivity", screen("api_get_coupon", ""));
        // For coupon, the data "1" arrives as the int extra "index".
        assertEquals(1, open("coupon", "1").getIntExtra("index", 0));
        assertEquals("yunshi", open("yunshi", "yunshi").getStringExtra("data"));
        assertEquals(ui + "QueryMasterActivity", screen("queryMaster", ""));
        // queryMaster and kecheng lead to the same screen.
        assertEquals(ui + "QueryMasterActivity", screen("kecheng", ""));
        assertEquals(ui + "PricatyActivity", screen("privaty", ""));
        assertEquals("com.talvavan.mingdeng.MDMainActivity", screen("none_qfmd", ""));
    }

    @Test
    public void paidModulesOpenTheirPurchasePagesWhileUnpaid() {
        // the compass tab sends the lucky compass as "caiweiLuopan"
        assertEquals("com.velviria.huangli.activity.BuyLuoPanActivity", screen("caiweiLuopan", "0"));
        assertEquals("com.velviria.huangli.activity.HuangliBuyActivity", screen("zeri", ""));
    }

    @Test
    public void webActionsOpenTheBrowserAndUnknownModulesSaySo() {
        // Action type 102 treats its data as a URL for the in-app browser.
        ActionRouter.getInstance().openAction(activity, "102", "http://page.example/a");
        ShadowLooper.idleMainLooper();
        assertEquals("com.velviria.fengshui.pass.ui.activity.WebBrowserActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Action type 110 reads a module name from JSON and opens it as openModule would.
        ActionRouter.getInstance().openAction(activity, "110", "{\"modulename\":\"privaty\"}");
        ShadowLooper.idleMainLooper();
        assertEquals("com.velviria.fengshui.pass.ui.activity.PricatyActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // An unknown module starts nothing and shows the unsupported-feature toast instead.
        ActionRouter.getInstance().openModule(activity, "no_such_module", "");
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("当前版本不支持此功能", ShadowToast.getTextOfLatestToast());
    }

}
