/*
 * Checks that the daily fortune reminder opens the reading of the person it was switched on for,
 * even after the default person is cleared. The test first records the day fortune screen's texts
 * while the added person is the default. It then switches the reminder on, clears the default and
 * fires NotifyReceiver directly. Finally it rebuilds the screen from the notification's content
 * intent, and both text dumps must match.
 */
package oms.mmc.app.baziyunshi.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;

import com.velviria.fengshui.lib_base.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import oms.mmc.app.baziyunshi.R;
import oms.mmc.app.baziyunshi.receiver.NotifyReceiver;

@RunWith(RobolectricTestRunner.class)
public class DailyReminderTest {

    @Test
    public void theRemindersNoticeOpensTheDayFortuneOfThePickedPerson() {
        Application app = RuntimeEnvironment.getApplication();
        BaziPersons.addPerson();
        // The reference texts are taken while the added person is still the default, before
        // anything else changes.
        String expected = BaziPersons.texts(Robolectric.buildActivity(JinriYunchengActivity.class).setup().get());
        // the reminder is switched on for the one person, then the bazi home has no default person
        YunchengTixingActivity reminder = Robolectric.buildActivity(YunchengTixingActivity.class).setup().get();
        ((CheckBox) reminder.findViewById(R.id.yuncheng_kaiguan_checkBox_yuncheng_tixing)).setChecked(true);
        PreferencesUtils.setDefaultPersonId(app, null);

        // The receiver is called directly, with the application as context, and not through any
        // scheduled trigger.
        new NotifyReceiver().onReceive(app, new Intent(app, NotifyReceiver.class));
        // The test expects the receiver to post its notice under id 0.
        Notification notice = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        // The saved intent is the one the notice would start, so building the screen from it
        // reproduces a tap on the notice.
        Intent open = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(expected, BaziPersons.texts(Robolectric.buildActivity(JinriYunchengActivity.class, open).setup().get()));
    }
}
