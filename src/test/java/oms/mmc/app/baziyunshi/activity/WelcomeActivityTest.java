/*
 * Builds WelcomeActivity and requires it to finish during setup and to start nothing, even after
 * three seconds of main-looper time.
 */
package oms.mmc.app.baziyunshi.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void anUnverifiedCopyClosesTheSplashAndNeverReachesTheBaziHome() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(welcome.isFinishing());
        // Advancing the looper clock by three seconds also runs delayed posts, so a timed hand-off
        // to the home screen would show up as a started activity.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }
}
