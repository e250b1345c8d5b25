/*
 * Shows that ComponentsBroadcastReceiver, given the application context and a Kotlin callback,
 * passes a sign-in broadcast's type on exactly once, even after the hosting screen has resumed
 * several times.
 */
package com.velviria.fengshui.lib_base.register;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ComponentsBroadcastReceiverTest {

    @Test
    public void aScreenResumedAgainHearsASignInOnce() {
        Context app = RuntimeEnvironment.getApplication();
        List<Integer> heard = new ArrayList<>();
        androidx.fragment.app.FragmentActivity screen = Robolectric.setupActivity(androidx.fragment.app.FragmentActivity.class);
        // The Kotlin function type needs a return value, hence Unit.INSTANCE.
        ComponentsBroadcastReceiver receiver = new ComponentsBroadcastReceiver(app, type -> {
            heard.add(type);
            return kotlin.Unit.INSTANCE;
        });
        // the main screen comes back from two other screens
        receiver.onResume(screen);
        receiver.onResume(screen);
        receiver.onResume(screen);
        // The broadcast carries this app's package name and type 1. The assertion expects [1], not
        // three entries, so repeated onResume calls must not stack up registrations.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("mmc.talvavan.login.action")
                .putExtra("talvavan_login_pkg", app.getPackageName()).putExtra("talvavan_login_type", 1));
        // LocalBroadcastManager delivers through the main looper, so the receiver runs only once
        // the looper is idled.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(1), heard);
    }
}
