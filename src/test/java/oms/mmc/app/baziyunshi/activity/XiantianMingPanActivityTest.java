/*
 * Checks the natal chart screen for the added person. On the simple page, the pillars text must
 * begin with the year pillar and contain the month pillar. Its change button must move the pager
 * to the professional page. That page shows the name, the female chart label, the seasonal
 * strength of the five elements, and the day master label in the third ten-god slot.
 */
package oms.mmc.app.baziyunshi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import oms.mmc.app.baziyunshi.R;

@RunWith(RobolectricTestRunner.class)
public class XiantianMingPanActivityTest {

    @Test
    public void showsTheChartAndItsButtonTurnsToTheProfessionalChart() {
        BaziPersons.addPerson();
        XiantianMingPanActivity activity = Robolectric.buildActivity(XiantianMingPanActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ViewPager pager = activity.findViewById(R.id.xiantian_mingpan_viewpager);
        // 1988-05-20: year 戊辰, month 丁巳 (each character followed by its element icon)
        String pillars = ((TextView) pager.findViewById(R.id.pillars_textView_twb)).getText().toString().replace(" ", "");
        assertTrue(pillars, pillars.startsWith("戊辰") && pillars.contains("丁巳"));

        pager.findViewById(R.id.change_view_button_twb).performClick();
        ShadowLooper.idleMainLooper();
        // Page index 1 is the professional chart.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("李四", ((TextView) pager.findViewById(R.id.name_textView_xiantian_mingpan_professional)).getText().toString());
        // 坤造 is the label for a female chart, matching the woman the helper adds.
        assertEquals("坤造", ((TextView) pager.findViewById(R.id.qianzao_kunzao_textView_xiantian_mingpan_professional)).getText().toString());
        // the month branch 巳 is fire's season
        assertEquals("火旺 土相 木休 水囚 金死",
                ((TextView) pager.findViewById(R.id.wangxiang_xiu_qiusi_textView_xiantian_mingpan_professional)).getText().toString());
        // The third slot belongs to the day pillar, whose stem is shown as 日主 and not as a ten-god
        // name.
        assertEquals("日主", ((TextView) pager.findViewById(R.id.shishen_3_textView_xiantian_mingpan_professional)).getText().toString());
    }
}
