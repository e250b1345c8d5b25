/*
 * Robolectric tests of NewMeiriYunshiActivity for person p1, stored and set as the default person
 * before the page is built. The first test checks the almanac tab's date, its suitable-activities
 * text and its row of hours after a full window layout. The second serves two teachers from a
 * LocalServer and checks that the ask button links to the first one.
 */
package com.velviria.fengshui.pass.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.talvavan.testing.LocalServer;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.utils.PreferencesUtils;
import com.velviria.talvavan.login.manager.LoginManager;

import elrevan.birth.info.ContactBirthInfoTest;

import java.util.Calendar;

import oms.mmc.web.WebIntentParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NewMeiriYunshiActivityTest {

    @Test
    public void itsAlmanacTabShowsTodaysDateAndWhatSuitsIt() {
        Context context = RuntimeEnvironment.getApplication();
        ContactBirthInfoTest.storePerson(context, "p1", "张三", 1);
        PreferencesUtils.setDefaultPersonId(context, "p1");
        NewMeiriYunshiActivity page = Robolectric.buildActivity(NewMeiriYunshiActivity.class).setup().get();
        ((ViewPager) page.findViewById(R.id.yunshi_huangli_vp)).setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        String date = ((TextView) page.findViewById(R.id.huangli_top_date)).getText().toString();
        // The date text must begin with the current calendar year followed by '/'.
        assertTrue(date, date.startsWith(Calendar.getInstance().get(Calendar.YEAR) + "/"));
        assertTrue(((TextView) page.findViewById(R.id.huangli_yi_tv)).getText().length() > 0);
        // the twelve hours after their heading share one row, each readable
        View decor = page.getWindow().getDecorView();
        // The whole window is laid out at 720x1280, so the hour row gets real widths.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        LinearLayout hours = page.findViewById(R.id.huangli_lunar_shichen);
        // Thirteen children means the heading plus twelve hours. A positive width on child 12, the
        // last hour, shows that the row did not run out of room.
        assertTrue(hours.getChildCount() == 13 && hours.getChildAt(12).getWidth() > 0);
    }

    @Test
    public void askingTheFirstMasterOpensTheirAnswers() throws Exception {
        // The teacher path returns m1 first and m2 second. The empty-path rule answers every other
        // request with status 500.
        LocalServer server = new LocalServer()
                .answer("/high_service/teacher", "{\"code\":1,\"data\":{\"list\":[{\"answer_id\":\"m1\"},{\"answer_id\":\"m2\"}]}}")
                .answer("", 500, ""); // every other request fails
        try {
            Context context = RuntimeEnvironment.getApplication();
            ContactBirthInfoTest.storePerson(context, "p1", "张三", 1);
            PreferencesUtils.setDefaultPersonId(context, "p1");
            // The user is logged in before the page is built.
            LoginManager.getMsgHandler().login(context);
            NewMeiriYunshiActivity page = Robolectric.buildActivity(NewMeiriYunshiActivity.class).setup().get();
            // Waits on the local server's answers before the button is clicked.
            LocalServer.waitForAnswers();
            page.findViewById(R.id.meiriAskBtn).performClick();
            Intent web = shadowOf(page).getNextStartedActivity();
            String url = ((WebIntentParams) web.getParcelableExtra("com_velviria_web_intent_params")).getUrl();
            // The '&' after m1 keeps a longer id beginning with m1, such as m10, from passing.
            assertTrue(url, url.contains("answer_uid=m1&"));
        } finally {
            // Stopped in finally, so a failed assertion does not leave the server running for
            // later tests.
            server.stop();
        }
    }
}
