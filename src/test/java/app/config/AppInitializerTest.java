/*
 * Robolectric tests of AppInitializer.initMainActivity. The first test checks that a missing app
 * config stops the start with a toast, and that the launch guide callback fires only when launch
 * handling is on. The second runs against StandInServer and checks that the prices loaded at start
 * reach the buy screen's button.
 */
package app.config;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Button;

import com.talvavan.testing.LocalServer;
import com.velviria.core.share.LaunchManager;
import com.velviria.fengshui.run.StandInServer;
import com.velviria.huangli.R;
import com.velviria.huangli.activity.HuangliBuyActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppInitializerTest {

    @After
    public void tearDown() {
        // The singletons keep their state between tests, so each test's config, launch flag and
        // callback are undone here.
        AppInitializer.getInstance().setAppConfig(null);
        AppInitializer.getInstance().setHandleLaunch(true);
        LaunchManager.getInstance().unRegisterLaunchToolsCallback("test");
    }

    @Test
    public void mainScreenStartNeedsTheConfigAndShowsTheGuideOnlyWhenHandlingLaunch() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Records every guide callback in order, so an empty list proves nothing was reported.
        List<String> guides = new ArrayList<>();
        LaunchManager.getInstance().registerLaunchToolsCallback("test", new LaunchManager.LaunchToolsCallback() {
            @Override
            public void onLaunchActivityFinish(boolean isShow) {
                guides.add("activity " + isShow);
            }

            @Override
            public void onLaunchDialogFinish(boolean isShow) {
                guides.add("dialog " + isShow);
            }
        });
        AppInitializer initializer = AppInitializer.getInstance();
        initializer.setAppConfig(null); // the Application set the app's own

        initializer.initMainActivity(activity, null);
        // With no config, the start shows this toast and reports no guide.
        assertEquals("请设置应用参数", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), guides);

        initializer.setAppConfig(new AppConfig().setAppId_V1("10001").setChannel("test"));
        // With a config but launch handling off, the start runs without any guide callback.
        initializer.setHandleLaunch(false);
        initializer.initMainActivity(activity, null);
        assertEquals(List.of(), guides);

        initializer.setHandleLaunch(true);
        initializer.initMainActivity(activity, null);
        // no guide was kept from an earlier start, so guide 1 reports "not shown"
        assertEquals(List.of("activity false"), guides);
    }

    @Test
    public void theMainScreenStartLoadsThePricesTheDateChoiceBuyButtonShows() throws Exception {
        // Starts StandInServer with the named log before anything requests prices.
        StandInServer.start("stand-in-server-online.log");
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            AtomicReference<String> loaded = new AtomicReference<>();
            AppInitializer.getInstance().initMainActivity(activity, data -> loaded.set(String.valueOf(data)));
            // The load is asynchronous, so the test waits for the data callback before opening the
            // buy screen.
            LocalServer.waitFor(() -> loaded.get() != null);

            HuangliBuyActivity buy = Robolectric.buildActivity(HuangliBuyActivity.class).setup().get();
            // The button text depends on the price the main screen start loaded.
            assertEquals("立即解锁 ¥9.9", ((Button) buy.findViewById(R.id.huangli_zeri_buy)).getText().toString());
        } finally {
            // Runs even when an assertion fails, so the server never stays up into later tests.
            StandInServer.stop();
        }
    }
}
