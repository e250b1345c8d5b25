/*
 * Checks the daily fortune reminder screen under Robolectric. With one stored person, the screen
 * shows a default time of 08:00 and lists that person. Toggling its check box schedules an alarm
 * and then clears it again. The alarm checks read the shadow AlarmManager of the application
 * context, so the screen has to schedule through that same system service.
 */
package oms.mmc.app.baziyunshi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import oms.mmc.app.baziyunshi.R;

@RunWith(RobolectricTestRunner.class)
public class YunchengTixingActivityTest {

    @Test
    public void theSwitchSchedulesAndCancelsTheDailyReminder() {
        Context app = RuntimeEnvironment.getApplication();
        // a person added on the person screens
        BaziPersons.addPerson();
        // setup() drives the activity through create, start and resume, so the time label and the
        // person list are already filled when the assertions run.
        YunchengTixingActivity activity = Robolectric.buildActivity(YunchengTixingActivity.class).setup().get();
        assertEquals("08:00", ((TextView) activity.findViewById(R.id.tixing_shijian_textView_yuncheng_tixing)).getText().toString());
        assertEquals(1, ((ListView) activity.findViewById(R.id.userInfo_listView_yuncheng_tixing)).getAdapter().getCount());

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        CheckBox onOff = activity.findViewById(R.id.yuncheng_kaiguan_checkBox_yuncheng_tixing);
        // The assertion follows setChecked directly with no looper idle, so the reminder is
        // expected to be scheduled synchronously inside the check-change callback.
        onOff.setChecked(true);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
        // Unchecking has to remove the pending alarm, leaving the shadow with no next alarm at
        // all.
        onOff.setChecked(false);
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }
}
