/*
 * Checks that the daily reminder and the welcome both pass a person id through to
 * ElrevanMainActivity. setUp serves the daily doushu answer from a LocalServer, stores two persons
 * and reloads PersonHolder. mainScreenSummary builds the main screen from a given intent and waits
 * until its fortune summary replaces the placeholder label. One test starts the main screen with a
 * person id directly, and the other fires the reminder receiver, reads the posted notification and
 * replays its content intent.
 */
package oms.mmc.fortunetelling.independent.elrevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import app.elrevan.yuncheng.ContactYunChengLoaderTest;

import com.talvavan.elrevan.lib.system.ui.activity.ElrevanMainActivity;
import com.talvavan.testing.LocalServer;
import com.velviria.fengshui.lib_base.FslpBaseApplication;

import java.util.Calendar;

import elrevan.birth.info.ContactBirthInfoTest;
import elrevan.plug.util.PersonHolder;
import oms.mmc.fortunetelling.fate.ziwei2014.library.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The old app's daily reminder and welcome hand their person to the Zi Wei main screen. */
@RunWith(RobolectricTestRunner.class)
public class ElreVanRemindReceiverTest {

    private Context context;
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().answer("/algorithm/v1/elrevan/doushu", ContactYunChengLoaderTest.answer(ContactYunChengLoaderTest.DAILY));
        context = RuntimeEnvironment.getApplication();
        FslpBaseApplication.mContext = context;
        ContactBirthInfoTest.storePerson(context, "p1", "张三", 1);
        ContactBirthInfoTest.storePerson(context, "p2", "李梅", 0);
        // Runs only after both persons are stored, so the holder sees both.
        PersonHolder.getPersonWrap(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String mainScreenSummary(Intent intent) throws Exception {
        ElrevanMainActivity main = Robolectric.buildActivity(ElrevanMainActivity.class, intent).setup().get();
        TextView summary = main.findViewById(R.id.main_yuncheng_text);
        // The summary first shows the generic label from resources, so any other text means the
        // server answer has been applied.
        LocalServer.waitFor(() -> !summary.getText().toString().equals(context.getString(R.string.elrevan_plug_liuri_yuncheng_label)));
        return summary.getText().toString();
    }

    @Test
    public void theWelcomesPersonIsTheOneTheMainScreenShows() throws Exception {
        // The person ids extra picks the second stored person, whose name has to open the summary.
        String summary = mainScreenSummary(new Intent(context, ElrevanMainActivity.class).putExtra("main_yuncheng_person_ids", "p2"));
        assertTrue(summary, summary.startsWith("李梅，今日宜静不宜动"));
    }

    @Test
    public void theFiredReminderPostsThePickedPersonsDayAndItsTapOpensThatPerson() throws Exception {
        // the reminder set at this hour's start fires late within the hour, for 李梅 picked in its settings
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("yuncheng_notify_hour_key", Calendar.getInstance().get(Calendar.HOUR_OF_DAY))
                .putInt("yuncheng_notify_minute_key", 0).commit();
        // The person saved in the reminder settings decides whose day the notification describes.
        YunChengPrefs.savePersonId(context, "p2");
        // onReceive is called directly, so no alarm or broadcast is needed, and the notification
        // is read as soon as it returns.
        new ElreVanRemindReceiver().onReceive(context, new Intent(context, ElreVanRemindReceiver.class));

        Notification notice = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2013113019);
        // The custom RemoteViews are inflated against the context so the push_content text can be
        // read.
        TextView content = notice.contentView.apply(context, null).findViewById(R.id.push_content);
        assertEquals("李梅的今日运程：爱情0%、事业0%、财运0%、健康0%、综合0%", content.getText().toString());
        // Replaying the notification's saved content intent has to open the same person on the
        // main screen.
        String summary = mainScreenSummary(shadowOf(notice.contentIntent).getSavedIntent());
        assertTrue(summary, summary.startsWith("李梅，今日宜静不宜动"));
    }
}
