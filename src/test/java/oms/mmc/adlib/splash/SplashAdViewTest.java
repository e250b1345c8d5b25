/*
 * Runs the splash flow in two ways. The first drives a SplashAdView directly and records every
 * listener callback. The second seeds the privacy and first-launch preferences, then builds the
 * welcome activity from the package's own launcher intent. The first test requires that repeated
 * start, resume and destroy calls give exactly one hand-off to the main screen. The second
 * requires that the ad view shows, MainActivity is started and the welcome screen finishes.
 */
package oms.mmc.adlib.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.PassPreferences;
import com.velviria.fengshui.pass.ui.FslpWelcomeActivity;
import com.velviria.fengshui.pass.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashAdViewTest {

    @Test
    public void withNoAdTheSplashGoesOnToTheMainScreenOnce() {
        // Each callback appends a tag, so the final list records which callbacks ran and how many
        // times; a second main hand-off or any web call changes it.
        List<String> calls = new ArrayList<>();
        SplashAdView view = new SplashAdView(RuntimeEnvironment.getApplication());
        view.setOnSplashViewListener(new SplashAdView.SplashListener() {
            @Override
            public void goWeb(String url) {
                calls.add("web " + url);
            }

            @Override
            public void goMain() {
                calls.add("main");
            }
        });

        // Two start variants, a resume and a destroy run back to back, and across all of them
        // goMain must fire only once.
        view.start();
        view.onResume();
        view.start(false);
        view.onDestroy();

        assertEquals(List.of("main"), calls);
    }

    @Test
    public void aLaterStartShowsTheSplashThenTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The providers are started before any preference is written, and the two saved flags set
        // up the agreed-privacy, not-first-launch state that the test name calls a later start.
        com.velviria.fengshui.run.LaunchApp.startProviders(app);
        PassPreferences.getInstance().saveIsAgreePrivacy(true);
        PassPreferences.getInstance().saveIsFirstLaunch(false);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The activity name comes from the package manager's launcher query, so the test follows
        // whichever activity the manifest marks as launcher, and the intent is then aimed at that
        // activity.
        String name = app.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name;
        Activity welcome = Robolectric.buildActivity(FslpWelcomeActivity.class, launcher.setClassName(app, name)).setup().get();
        // Runs the main-looper tasks queued during setup, so any hand-off posted there has
        // happened before the assertions.
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, welcome.findViewById(R.id.screenAd).getVisibility());
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }
}
