package app.config;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.velviria.core.share.LaunchManager;

import java.util.ArrayList;
import java.util.List;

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
        AppInitializer.getInstance().setAppConfig(null);
        AppInitializer.getInstance().setHandleLaunch(true);
        LaunchManager.getInstance().unRegisterLaunchToolsCallback("test");
    }

    @Test
    public void mainScreenStartNeedsTheConfigAndShowsTheGuideOnlyWhenHandlingLaunch() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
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
        assertEquals("请设置应用参数", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), guides);

        initializer.setAppConfig(new AppConfig().setAppId_V1("10001").setChannel("test"));
        initializer.setHandleLaunch(false);
        initializer.initMainActivity(activity, null);
        assertEquals(List.of(), guides);

        initializer.setHandleLaunch(true);
        initializer.initMainActivity(activity, null);
        // no guide data is loaded (the guide server is not reachable), so guide 1 reports "not shown"
        assertEquals(List.of("activity false"), guides);
    }
}
