/*
 * Starts the app's providers the way the app does at launch, then resolves router paths. An
 * activity path starts MoreToolActivity. A service path, like a lookup by the UserTypeProvider
 * interface, yields a CompassServiceImpl.
 */
package com.velviria.fengshui.lib_base.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.velviria.fengshui.pass.provider.UserTypeProvider;
import com.velviria.fengshui.pass.ui.activity.MoreToolActivity;

import oms.mmc.fslp.compass.CompassServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The Application's router finds the app's @Route screens and services by their paths. */
@RunWith(RobolectricTestRunner.class)
public class RouterHelperTest {

    @Test
    public void pathsOpenTheirScreensAndServices() throws Exception {
        com.velviria.fengshui.run.LaunchApp.startProviders(RuntimeEnvironment.getApplication());
        RouterHelper.navigation("/mobile/more_tool");
        // The start is recorded on the application's shadow only after the main looper has run.
        ShadowLooper.idleMainLooper();
        assertEquals(MoreToolActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(RouterHelper.navigation("/compasss/main") instanceof CompassServiceImpl);
        // A lookup by interface class must resolve to the same implementation class as the service
        // path.
        assertTrue(com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(UserTypeProvider.class) instanceof CompassServiceImpl);
    }
}
