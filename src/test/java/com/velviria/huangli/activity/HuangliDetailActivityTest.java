/*
 * Opens the detail activity for 9:00 on 10 February 2024 with ext_data_1 set to 1 and checks its
 * date, ji and yi lines.
 */
package com.velviria.huangli.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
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
public class HuangliDetailActivityTest {

    @Test
    public void showsTheChosenDaysYiAndJiFromTheAlmanac() {
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(2024, Calendar.FEBRUARY, 10, 9, 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuangliDetailActivity.class)
                .putExtra("ext_data", day.getTimeInMillis())
                .putExtra("ext_data_1", 1);
        HuangliDetailActivity activity = Robolectric.buildActivity(HuangliDetailActivity.class, intent).setup().get();

        assertEquals("2024年2月10日  甲辰年正月初一",
                ((TextView) activity.findViewById(R.id.alc_huangli_detail_date)).getText().toString());
        assertEquals("忌：安葬  赴任  求医",
                ((TextView) activity.findViewById(R.id.alc_huangli_detail_first)).getText().toString());
        // The detail lists six yi for the day where the almanac page shows four, joined by two
        // spaces with no trailing space.
        assertEquals("宜：祭祀  祈福  嫁娶  开市  立券  纳财",
                ((TextView) activity.findViewById(R.id.alc_huangli_detail_second)).getText().toString());
    }
}
