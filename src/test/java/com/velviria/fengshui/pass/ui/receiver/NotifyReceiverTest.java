/*
 * Calls NotifyReceiver.onReceive directly with an intent aimed at itself, then inspects
 * Robolectric's shadow alarm manager. With an hour and a minute saved in the default preferences,
 * it must record the run time in SettingPrefs and set a daily repeating alarm for tomorrow at that
 * time, pointing back at NotifyReceiver. With the fengshui_tixing preference false, it must set no
 * alarm at all.
 */
package com.velviria.fengshui.pass.ui.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.velviria.fengshui.pass.utils.SettingPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class NotifyReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private ShadowAlarmManager alarms() {
        return Shadows.shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void theDailyReminderRecordsItsTimeAndSetsTomorrowsAlarmAtTheSavedTime() {
        // commit writes synchronously, so the receiver reads 8 and 30 when it runs on the next
        // line.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("hour", 8).putInt("minute", 30).commit();
        // Taken before the call, so the stored last time must be at or after it.
        long before = System.currentTimeMillis();
        new NotifyReceiver().onReceive(app, new Intent(app, NotifyReceiver.class));

        assertTrue(SettingPrefs.getLastTime(app) >= before);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(alarm.getTriggerAtMs());
        // Example: run on day 100 of the year, the alarm must fall on day 101 at 08:30, whatever
        // the hour the test runs.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), next.get(Calendar.DAY_OF_YEAR));
        assertEquals(8, next.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, next.get(Calendar.MINUTE));
        // The alarm's PendingIntent must start NotifyReceiver, so each daily firing runs this same
        // onReceive and sets the following day's alarm.
        assertEquals(NotifyReceiver.class.getName(),
                Shadows.shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void reminderSwitchedOffInSettingsSetsNoNextAlarm() {
        // No hour or minute is stored here, so the switch alone must stop the scheduling.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("fengshui_tixing", false).commit();
        new NotifyReceiver().onReceive(app, new Intent(app, NotifyReceiver.class));
        assertNull(alarms().getNextScheduledAlarm());
    }
}
