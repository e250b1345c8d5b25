/*
 * Calls the static OrderNotifyReceiver.showNotify, then checks through the shadow notification
 * manager that the posted notification's content intent starts FslpOrderActivity.
 */
package com.velviria.fengshui.pass.ui.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.velviria.fengshui.pass.order.myorder.FslpOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrderNotifyReceiverTest {

    @Test
    public void theOrderReminderOpensTheOrdersScreen() {
        Context app = RuntimeEnvironment.getApplication();
        OrderNotifyReceiver.showNotify(app);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) relies on the fresh test application having posted no notification before
        // showNotify.
        Notification reminder = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(FslpOrderActivity.class.getName(), shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
