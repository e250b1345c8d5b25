/*
 * Shows one day's reading as styled text in a scroll view built in code. onCreate finds the
 * current person, reads the date from the intent, requests the reading for that person and date,
 * and fills the text view from the answer. onDestroy cancels the request by the same tag, so no
 * answer arrives after the screen is gone.
 */
package com.talvavan.elrevan.lib.system.ui.activity;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velviria.fengshui.lib_base.core.DataCallback;

import java.util.Calendar;

import elrevan.birth.info.ContactBirthInfo;
import elrevan.plug.util.DateUtils;
import elrevan.plug.util.PersonHolder;
import elrevan.plug.util.YunChengSpanUtils;
import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.elrevan.ElreVanBaseActionBarActivity;
import oms.mmc.fortunetelling.independent.elrevan.net.ElreVanCoreRequestManager;
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiWeiDataBean;

/**
 * The day's fortune (流日运势) of the current person: the server's daily reading for the date
 * given, with the lucky value of each field.
 */
public class ElrevanAnalysisDailyActivity extends ElreVanBaseActionBarActivity {

    private static final String TAG = "ElrevanAnalysisDailyActivity";

    private TextView contentView;

    public static Bundle getArguments(Calendar calendar) {
        Bundle bundle = new Bundle();
        // onCreate reads this key back and falls back to the current time when it is missing.
        bundle.putLong("date", calendar.getTimeInMillis());
        return bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarTitle(R.string.elrevan_plug_liuri_yuncheng_label);
        ScrollView scrollView = new ScrollView(this);
        contentView = new TextView(this);
        // Converts 16 dp to pixels: on a density of 2.0 this is 32 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        contentView.setPadding(padding, padding, padding, padding);
        scrollView.addView(contentView);
        setContentView(scrollView);

        final ContactBirthInfo person = PersonHolder.getPersonWrap(false);
        // With no current person there is nothing to ask for, so the screen closes before any
        // request is sent.
        if (person == null) {
            finish();
            return;
        }
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(getIntent().getLongExtra("date", day.getTimeInMillis()));
        String birthday = person.getContact().getBirthday();
        // Requires at least four characters, since the last four are dropped before sending.
        birthday = birthday.substring(0, birthday.length() - 4);
        // Gender 1 is sent as male; any other value is sent as female.
        String gender = person.getGender() == 1 ? "male" : "female";
        ElreVanCoreRequestManager.Companion.getInstance().<ZiWeiDataBean>requestElrevanData(this, person.getName(), birthday, gender,
                0, -1, DateUtils.getDateStr(day), "dailyYunCheng", TAG).execute(new DataCallback<ZiWeiDataBean>() {
            @Override
            public void onCacheSuccess(com.lzy.okgo.model.Response<ZiWeiDataBean> response) {
                super.onCacheSuccess(response);
                // The cached reading is shown at once, then replaced when the fresh one arrives.
                onSuccess(response);
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<ZiWeiDataBean> response) {
                ZiWeiDataBean body = response.body();
                // If any level of the answer is missing, the text view keeps whatever it showed
                // before.
                if (body != null && body.getData() != null && body.getData().getDailyYunCheng() != null) {
                    contentView.setText(YunChengSpanUtils.getLiuRiYunChengSsb(ElrevanAnalysisDailyActivity.this,
                            body.getData().getDailyYunCheng(), person));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Uses the same tag as the request, so only this screen's request is cancelled.
        ElreVanCoreRequestManager.Companion.getInstance().cancel(TAG);
        super.onDestroy();
    }
}
