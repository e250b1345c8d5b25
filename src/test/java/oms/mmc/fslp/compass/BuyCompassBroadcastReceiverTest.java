/*
 * Drives the receiver's lifecycle by hand and sends local broadcasts around it to show which ones
 * reach its callback. Only a matching action that is sent after ON_CREATE and delivered before
 * ON_DESTROY is heard.
 */
package oms.mmc.fslp.compass;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.fslp.compass.receiver.BuyCompassBroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The bought-compass broadcast reaches the compass list only from its owner's creation to its destruction. */
@RunWith(RobolectricTestRunner.class)
public class BuyCompassBroadcastReceiverTest {

    @Test
    public void theBoughtBroadcastIsHeardWhileTheOwnerLives() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> heard = new ArrayList<>();
        // createUnsafe skips the main-thread check, and the registry moves only through the events
        // sent by hand below.
        LifecycleOwner owner = () -> null;
        LifecycleRegistry lifecycle = LifecycleRegistry.createUnsafe(owner);
        // The callback is a Kotlin function, so the lambda returns Unit; it records the form extra
        // of each intent it hears.
        BuyCompassBroadcastReceiver receiver = new BuyCompassBroadcastReceiver(context, intent -> {
            heard.add(intent.getStringExtra("form"));
            return kotlin.Unit.INSTANCE;
        });
        lifecycle.addObserver(receiver);
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(context);

        // Sent before registration, this broadcast finds no receiver and is dropped.
        broadcasts.sendBroadcast(new Intent("com.fslp.compass.buyhight").putExtra("form", "early"));
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        broadcasts.sendBroadcast(new Intent("com.fslp.compass.buyhight").putExtra("form", "buyCompass"));
        broadcasts.sendBroadcast(new Intent("other.action").putExtra("form", "other"));
        // Local broadcasts are delivered on the main looper, so it is idled before ON_DESTROY;
        // once the receiver is unregistered, broadcasts still waiting for delivery are skipped.
        ShadowLooper.idleMainLooper();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        broadcasts.sendBroadcast(new Intent("com.fslp.compass.buyhight").putExtra("form", "late"));
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("buyCompass"), heard);
    }
}
