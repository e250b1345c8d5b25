/*
 * Opens the direction detail screen for the "延年" position and checks its description. It also
 * checks that the first bottom button starts MakeWangActivity titled "财运". Finally, it checks that
 * the teacher query panel shown over the page is closed by the first back press, before a second
 * press finishes the screen.
 */
package com.velviria.fengshui.pass.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.velviria.fengshui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FangWeiDetailActivityTest {

    @Test
    public void aPositionShowsItsMeaningAndItsWealthButtonOpensHowToRaiseWealth() {
        // The "fangwei" extra selects which position's description the screen shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FangWeiDetailActivity.class).putExtra("fangwei", "延年");
        FangWeiDetailActivity activity = Robolectric.buildActivity(FangWeiDetailActivity.class, intent).setup().get();
        assertEquals("延年位主感情与人缘，为吉位", ((TextView) activity.findViewById(R.id.fslp_fangwei_desc)).getText().toString());

        activity.findViewById(R.id.fslp_wabter_wind_botton_btn_one).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MakeWangActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("财运", started.getStringExtra("title"));
    }

    @Test
    public void theTeacherQueryOpensOverThePageAndTheFirstBackClosesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FangWeiDetailActivity.class).putExtra("fangwei", "延年");
        FangWeiDetailActivity activity = Robolectric.buildActivity(FangWeiDetailActivity.class, intent).setup().get();
        // isShown also requires every ancestor to be visible, so these checks hold for the panel
        // as the user sees it.
        assertFalse(activity.findViewById(R.id.fslp_start_query).isShown());

        activity.findViewById(R.id.fslp_query).performClick();
        assertTrue(activity.findViewById(R.id.fslp_start_query).isShown());
        assertTrue(activity.findViewById(R.id.fslp_wechat_code).isShown());

        // While the panel is open, back only hides it and leaves the activity running.
        activity.onBackPressed();
        assertFalse(activity.findViewById(R.id.fslp_start_query).isShown());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
