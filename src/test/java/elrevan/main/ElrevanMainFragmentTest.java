/*
 * Opens ElrevanMainActivity with one stored person and a LocalServer answering the daily fortune
 * request. It checks the summary text, the hidden loading and guide views, and the activities two
 * taps start. setUp seeds the person through ContactBirthInfoTest and forces PersonHolder to
 * reload so the page sees that person. The server is stopped after each test.
 */
package elrevan.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.elrevan.yuncheng.ContactYunChengLoaderTest;

import com.talvavan.elrevan.lib.system.ui.activity.ElrevanMainActivity;
import com.talvavan.elrevan.lib.system.ui.activity.ElrevanMingPanActivity;
import com.talvavan.testing.LocalServer;
import com.velviria.fengshui.lib_base.FslpBaseApplication;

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

/** The personal-fortune tab: today's summary of the current person, and its cards open the charts. */
@RunWith(RobolectricTestRunner.class)
public class ElrevanMainFragmentTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // The daily canned answer from ContactYunChengLoaderTest is served on the doushu path
        // before the activity is built, so the first request finds it.
        server = new LocalServer().answer("/algorithm/v1/elrevan/doushu", ContactYunChengLoaderTest.answer(ContactYunChengLoaderTest.DAILY));
        Context context = RuntimeEnvironment.getApplication();
        // The static context must be set before storePerson and PersonHolder touch the store.
        FslpBaseApplication.mContext = context;
        ContactBirthInfoTest.storePerson(context, "p1", "张三", 1);
        // A forced reload, so the holder picks up p1 rather than an earlier state.
        PersonHolder.getPersonWrap(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTodaysSummaryAndOpensTheNatalChart() throws Exception {
        ElrevanMainActivity activity = Robolectric.buildActivity(ElrevanMainActivity.class).setup().get();
        TextView summary = activity.findViewById(R.id.main_yuncheng_text);
        // The summary arrives only after the request finishes, so the test polls for non-empty
        // text.
        LocalServer.waitFor(() -> summary.getText().length() > 0);
        // The text starting with the stored name shows the summary was built for that person. The
        // text doubles as the failure message.
        assertTrue(summary.getText().toString(), summary.getText().toString().startsWith("张三，今日宜静不宜动"));
        // The progress bar is gone once the summary has loaded. The no-client guide is gone
        // because a person exists.
        assertEquals(View.GONE, activity.findViewById(R.id.main_yuncheng_progressbar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.elrevan_noclient_guide_iv).getVisibility());

        // Clicking the chart card must start the natal chart activity. Only the recorded intent is
        // read.
        activity.findViewById(R.id.elrevan_main_mingpan_kan).performClick();
        assertEquals(ElrevanMingPanActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.elrevan_plug_mai_head).performClick(); // the person's head: the persons list
        assertEquals(oms.mmc.app.baziyunshi.activity.PersonManagerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
