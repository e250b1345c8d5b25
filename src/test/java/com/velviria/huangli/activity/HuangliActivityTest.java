/*
 * Builds the almanac activity under a Chinese locale for a fixed day, passed as epoch milliseconds
 * in the ext_data extra, and checks the texts, child counts and drawable it renders. The second
 * test also clicks the yi text and reads the day from the intent the activity starts next.
 */
package com.velviria.huangli.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velviria.huangli.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class HuangliActivityTest {

    /**
     * Casts unchecked, so an id that is not a TextView fails with ClassCastException.
     */
    private static String text(HuangliActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheChosenDaysAlmanac() {
        Calendar day = Calendar.getInstance();
        // clear() zeroes the fields and milliseconds that getInstance took from now, so the extra
        // is exactly 9:00 of that date in the default zone.
        day.clear();
        day.set(2024, Calendar.FEBRUARY, 10, 9, 0);
        HuangliActivity activity = Robolectric.buildActivity(HuangliActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HuangliActivity.class)
                        .putExtra("ext_data", day.getTimeInMillis())).setup().get();
        // 10 February 2024 is a Saturday and the first day of the lunar year; the yi and ji texts
        // are compared with their trailing and doubled spaces exactly.
        assertEquals("2024/02 星期六", text(activity, R.id.huangli_top_date));
        assertEquals("甲辰年正月初一", text(activity, R.id.huangli_top_lunar));
        assertEquals("祭祀 祈福 嫁娶 开市 ", text(activity, R.id.huangli_yi_tv));
        assertEquals("安葬  赴任  求医  ", text(activity, R.id.huangli_ji_tv));
        // a dragon (辰) day: its lucky zodiac is the rooster (六合), monkey and rat (三合); it clashes with the dog
        assertEquals("鸡 猴 鼠", text(activity, R.id.huangli_luck_shengxiao));
        assertEquals("龙日冲狗", text(activity, R.id.huangli_animal_top));
        assertEquals("煞南 7岁", text(activity, R.id.huangli_animal_bottom));
        // the gods of a 甲 day: joy north-east, wealth north-east, noble south-west
        assertEquals("东北", text(activity, R.id.huangli_xi_tv));
        assertEquals("东北", text(activity, R.id.huangli_cai_tv));
        assertEquals("西南", text(activity, R.id.huangli_gui_tv));
        // twelve shichen under their title, and the year, month and day pillars
        assertEquals(13, ((LinearLayout) activity.findViewById(R.id.huangli_lunar_shichen)).getChildCount());
        assertEquals(3, ((LinearLayout) activity.findViewById(R.id.huangli_lunar_bazi)).getChildCount());
    }

    /**
     * Joins every child's text with a trailing bar, so children 今日胎神 and 占房床 give 今日胎神|占房床|; the
     * bar keeps contains checks from matching only the start of a longer entry.
     */
    private static String texts(LinearLayout layout) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < layout.getChildCount(); i++) {
            out.append(((TextView) layout.getChildAt(i)).getText()).append('|');
        }
        return out.toString();
    }

    @Test
    public void anotherDaysElementsMansionTaishenZodiacAndYiAreThatDays() {
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(2026, Calendar.OCTOBER, 16, 9, 0);
        HuangliActivity activity = Robolectric.buildActivity(HuangliActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HuangliActivity.class)
                        .putExtra("ext_data", day.getTimeInMillis())).setup().get();
        // a 癸亥 day: 纳音 大海水, mansion 亢, the fetus god in the bed
        String wuxing = texts((LinearLayout) activity.findViewById(R.id.huangli_lunar_wuxing));
        assertTrue(wuxing, wuxing.contains("大海水|") && wuxing.contains("星宿 亢|"));
        assertEquals("今日胎神|占房床|", texts((LinearLayout) activity.findViewById(R.id.huangli_lunar_ts)));
        // Only checks that a zodiac image is set, not which one.
        assertNotNull(((ImageView) activity.findViewById(R.id.huanglli_lunar_sx_one)).getDrawable());

        activity.findViewById(R.id.huangli_yi_tv).performClick();
        Calendar shown = Calendar.getInstance();
        shown.setTimeInMillis(shadowOf(activity).getNextStartedActivity().getLongExtra("ext_data", 0));
        // Day 289 of 2026 is 16 October (273 days through September plus 16), so the started
        // intent carries the same day; a missing extra reads as 0 and fails.
        assertEquals(289, shown.get(Calendar.DAY_OF_YEAR));
    }
}
