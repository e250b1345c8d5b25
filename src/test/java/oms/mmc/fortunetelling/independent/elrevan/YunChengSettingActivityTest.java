/*
 * Checks that choosing a reminder time in YunChengSettingActivity schedules an alarm, by calling
 * its onTimeSet callback directly and reading the shadow AlarmManager.
 */
package oms.mmc.fortunetelling.independent.elrevan;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class YunChengSettingActivityTest {

    @Test
    public void settingTheTimeArmsTheDailyReminder() {
        Context app = RuntimeEnvironment.getApplication();
        // A saved person id is stored before the screen is built.
        YunChengPrefs.savePersonId(app, "p1");
        YunChengSettingActivity settings = Robolectric.buildActivity(YunChengSettingActivity.class).setup().get();
        // Called without a picker, so the view argument is null; 23:59 is the last minute of the
        // day.
        settings.onTimeSet(null, 23, 59);
        // Runs any work the callback posted to the main looper before the alarm is checked.
        ShadowLooper.idleMainLooper();
        assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }
}
