/*
 * Checks that a HomeKeyEventBroadCastReceiver, added as an observer to a hand-driven lifecycle,
 * shows the same toast when a close-system-dialogs broadcast carries the reason homekey or
 * recentapps. It also checks that other reasons are ignored and that nothing is shown once the
 * lifecycle is destroyed. Each broadcast is followed by draining the main looper, so the receiver
 * has run before every assertion.
 */
package com.velviria.fengshui.pass.ui.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeKeyEventBroadCastReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void closeSystemDialogs(String reason) {
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void homeOrRecentAppsWhileTheOwnerLivesTellsTheAppWentToTheBackground() {
        // createUnsafe skips the registry's main-thread check, and the owner hands out that one
        // registry, so the test can drive its state directly.
        LifecycleOwner owner = new LifecycleOwner() {
            final LifecycleRegistry registry = LifecycleRegistry.createUnsafe(this);

            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
        LifecycleRegistry registry = (LifecycleRegistry) owner.getLifecycle();
        // The receiver is never registered by hand: moving the registry to CREATED is the only
        // step before the first broadcast, and DESTROYED below is expected to end delivery.
        registry.addObserver(new HomeKeyEventBroadCastReceiver(app));
        registry.setCurrentState(Lifecycle.State.CREATED);

        closeSystemDialogs("homekey");
        assertEquals("应用已进入后台", ShadowToast.getTextOfLatestToast());
        // reset clears the recorded toast, so each assertion sees only what the last broadcast
        // caused; voiceinteraction must leave none.
        ShadowToast.reset();
        closeSystemDialogs("recentapps");
        assertEquals("应用已进入后台", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        closeSystemDialogs("voiceinteraction");
        assertNull(ShadowToast.getLatestToast());

        registry.setCurrentState(Lifecycle.State.DESTROYED);
        closeSystemDialogs("homekey");
        assertNull(ShadowToast.getLatestToast());
    }
}
