/*
 * Runs the day picker over fixed ranges under the zh-rCN qualifier. Each picked day is turned into
 * a "day:score" string, so one assertion shows both which days pass and how they rank. Yi lists
 * carry scores of 30 or 10, and ji lists score every day 0.
 */
package com.velviria.huangli.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.velviria.huangli.bean.ResultData;
import com.velviria.huangli.bean.ZeriType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ZeriDateFragmentTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    private static long day(int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() keeps the current hour and minute out of the range bounds, so each bound falls
        // at midnight of that day.
        calendar.clear();
        calendar.set(2024, month, day);
        return calendar.getTimeInMillis();
    }

    /** "day:score" of each day picked in February 2024 */
    private List<String> pick(String name, boolean isYi, int month, int from, int to) {
        List<String> days = new ArrayList<>();
        for (ResultData.Item item : ZeriDateFragment.pickDays(context, new ZeriType(name, -1, isYi, false),
                day(month, from), day(month, to))) {
            // Days come back zero-padded, for example "04", and the score follows a colon. In the
            // first list, 30 marks the ordinary good days and 10 marks days 12 and 24.
            days.add(item.day + ":" + item.score);
        }
        return days;
    }

    @Test
    public void aMatterIsGoodOnTheDaysWhoseYiListsItsAlmanacWordAndRanksHigherOnHuangdaoDays() {
        // 嫁娶 is yi on the man/ding/cheng/kai days; 12 and 24 are black-path (白虎) days
        assertEquals(Arrays.asList("04:30", "06:30", "10:30", "12:10", "16:30", "18:30", "22:30", "24:10", "28:30"),
                pick("结婚", true, Calendar.FEBRUARY, 1, 29));
        // ji: the days whose ji list holds 嫁娶
        assertEquals(Arrays.asList("01:0", "02:0", "07:0", "09:0", "11:0", "14:0", "15:0", "19:0", "21:0", "23:0",
                "26:0", "27:0"), pick("结婚", false, Calendar.FEBRUARY, 1, 29));
        // a matter named otherwise than in the almanac (搬家 is 移徙)
        assertEquals(Arrays.asList("04:30", "16:30", "28:30"), pick("搬家", true, Calendar.FEBRUARY, 1, 29));
        // the day before the spring equinox (19 March, 四离) is good for nothing
        assertEquals(Arrays.asList("17:10", "18:10", "20:30", "21:10"), pick("祭祀", true, Calendar.MARCH, 17, 21));
    }
}
