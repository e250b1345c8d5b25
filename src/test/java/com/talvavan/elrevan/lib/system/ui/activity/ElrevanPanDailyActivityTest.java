/*
 * Checks the daily chart screen for the stored person p1. One test opens it with no date and
 * checks that it shows today and that the next-day button steps the date shown on the day button.
 * The other test builds the screen for two adjacent days through getArguments and compares only
 * the day layer of what each one draws. Each test stores the person and refreshes PersonHolder
 * itself before building any activity.
 */
package com.talvavan.elrevan.lib.system.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import android.widget.Button;

import com.velviria.fengshui.lib_base.FslpBaseApplication;

import java.util.Calendar;
import java.util.GregorianCalendar;

import elrevan.birth.info.ContactBirthInfoTest;
import elrevan.plug.util.DateUtils;
import elrevan.plug.util.PersonHolder;
import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.elrevan.view.MingPanView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The daily chart of the current person: drawn for today, stepped a day at a time. */
@RunWith(RobolectricTestRunner.class)
public class ElrevanPanDailyActivityTest {

    @Test
    public void showsTodaysChartAndStepsToTheNextDay() {
        FslpBaseApplication.mContext = RuntimeEnvironment.getApplication();
        ContactBirthInfoTest.storePerson(RuntimeEnvironment.getApplication(), "p1", "张三", 1);
        // Refreshed after the person is stored, so the activity built next reads p1.
        PersonHolder.getPersonWrap(true);
        ElrevanPanDailyActivity activity = Robolectric.buildActivity(ElrevanPanDailyActivity.class).setup().get();
        MingPanView chart = activity.findViewById(R.id.liuri_view);
        assertNotNull(chart.getMingAdapter());
        Button day = activity.findViewById(R.id.yuncheng_day_btn);
        Calendar date = Calendar.getInstance();
        // The expected text is made with the same DateUtils.getDateStr the screen uses, so the
        // test does not depend on the date format.
        assertEquals(DateUtils.getDateStr(date), day.getText().toString());
        activity.findViewById(R.id.next_day_btn).performClick();
        // The expected date moves forward one day, so across a month's end the next day falls in
        // the next month.
        date.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(DateUtils.getDateStr(date), day.getText().toString());
    }

    /** The day layer's texts (日命, 日禄, ...) and the chart kind, as drawn for the given day. */
    private static String dayLayer(int day) {
        // The same getArguments the app uses builds the extras, so the screen opens on the given
        // day rather than on today.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ElrevanPanDailyActivity.class)
                .putExtras(ElrevanPanDailyActivity.getArguments(new GregorianCalendar(2026, Calendar.DECEMBER, day)));
        View chart = Robolectric.buildActivity(ElrevanPanDailyActivity.class, intent).setup().get().findViewById(R.id.liuri_view);
        StringBuilder texts = new StringBuilder();
        // split treats its argument as a regular expression, so '|' must be escaped. Trailing
        // empty strings are dropped.
        for (String text : ElrevanChartScreensTest.drawnTexts(chart).split("\\|")) {
            // Keeps only texts that start with 日 plus the chart-kind label, so the natal texts,
            // which are the same on both days, don't hide a change.
            if (text.startsWith("日") || text.equals("流日盘")) {
                texts.append(text).append('|');
            }
        }
        return texts.toString();
    }

    @Test
    public void dayChartDrawsTheDayLayerOfItsDay() {
        FslpBaseApplication.mContext = RuntimeEnvironment.getApplication();
        ContactBirthInfoTest.storePerson(RuntimeEnvironment.getApplication(), "p1", "张三", 1);
        PersonHolder.getPersonWrap(true);
        String first = dayLayer(15);
        assertTrue(first, first.contains("流日盘|") && first.contains("日命|"));
        // Adjacent days must draw different day layers, which shows the given day is used and not
        // a fixed one.
        assertNotEquals(first, dayLayer(16));
    }
}
