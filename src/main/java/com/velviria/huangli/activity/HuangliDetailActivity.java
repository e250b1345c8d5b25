/*
 * Reads a time in milliseconds and an order flag from the launching intent and loads the full
 * almanac day for that time. It then fills three text views: the solar date with the lunar date,
 * and the good and bad activity lists in the requested order.
 */
package com.velviria.huangli.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.velviria.huangli.R;
import com.velviria.huangli.bean.AlmanacData;
import com.velviria.huangli.util.AlmanacDataUtils;

import java.util.Calendar;

/**
 * 宜忌详情：所选日期（ext_data，毫秒）的全部宜与忌。ext_data_1 为 1 时忌排在前面。
 */
public class HuangliDetailActivity extends AlcBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alc_activity_huangli_detail);
        setShownTitle(getString(R.string.alc_huangli_detail_title));
        Calendar calendar = Calendar.getInstance();
        // Without ext_data the default is the calendar's own current time, so the page shows
        // today.
        calendar.setTimeInMillis(getIntent().getLongExtra("ext_data", calendar.getTimeInMillis()));
        AlmanacData data = AlmanacDataUtils.getFullData(this, calendar);

        ((TextView) findViewById(R.id.alc_huangli_detail_date)).setText(
                getString(R.string.alc_base_date_format_ymd, String.valueOf(data.solarYear), String.valueOf(data.solarMonth + 1), String.valueOf(data.solarDay))
                        + "  " + data.lunarDateStr);
        // Each activity list is turned into text and every '#' is replaced with two spaces. For
        // example, "a#b" shows as "a  b".
        String yi = getString(R.string.alc_huangli_detail_yi, data.yidata.toString().replace("#", "  "));
        String ji = getString(R.string.alc_huangli_detail_ji, data.jidata.toString().replace("#", "  "));
        boolean jiFirst = getIntent().getIntExtra("ext_data_1", 0) == 1;
        ((TextView) findViewById(R.id.alc_huangli_detail_first)).setText(jiFirst ? ji : yi);
        ((TextView) findViewById(R.id.alc_huangli_detail_second)).setText(jiFirst ? yi : ji);
    }
}
