package com.talvavan.elrevan.lib.system.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.Button;

import com.velviria.fengshui.lib_base.FslpBaseApplication;

import java.util.Calendar;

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
        PersonHolder.getPersonWrap(true);
        ElrevanPanDailyActivity activity = Robolectric.buildActivity(ElrevanPanDailyActivity.class).setup().get();
        MingPanView chart = activity.findViewById(R.id.liuri_view);
        assertNotNull(chart.getMingAdapter());
        Button day = activity.findViewById(R.id.yuncheng_day_btn);
        Calendar date = Calendar.getInstance();
        assertEquals(DateUtils.getDateStr(date), day.getText().toString());
        activity.findViewById(R.id.next_day_btn).performClick();
        date.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(DateUtils.getDateStr(date), day.getText().toString());
    }
}
