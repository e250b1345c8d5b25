package com.velviria.fengshui.pass.ui.activity;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.utils.PreferencesUtils;

import elrevan.birth.info.ContactBirthInfoTest;

import java.util.Calendar;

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
        assertTrue(date, date.startsWith(Calendar.getInstance().get(Calendar.YEAR) + "/"));
        assertTrue(((TextView) page.findViewById(R.id.huangli_yi_tv)).getText().length() > 0);
    }
}
