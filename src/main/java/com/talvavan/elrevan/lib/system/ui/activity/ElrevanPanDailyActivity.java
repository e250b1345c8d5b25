/*
 * Draws a daily chart for the current person and steps it one day at a time. onCreate builds the
 * natal chart once, along with a painter for it. showDay turns the current date into a lunar date,
 * derives the annual, monthly and daily charts from the natal one, and hands the last to the
 * painter. The date field is the only state the day buttons change, and it is moved back whenever
 * the new day cannot be drawn.
 */
package com.talvavan.elrevan.lib.system.ui.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import java.util.Calendar;

import elrevan.birth.info.ContactBirthInfo;
import elrevan.plug.util.DateUtils;
import elrevan.plug.util.PersonHolder;
import elrevan.plug.util.ShareUtil;
import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.elrevan.ElreVanBaseActionBarActivity;
import oms.mmc.fortunetelling.independent.elrevan.chart.AnnualChartData;
import oms.mmc.fortunetelling.independent.elrevan.chart.ElrevanChart;
import oms.mmc.fortunetelling.independent.elrevan.chart.NatalChart;
import oms.mmc.fortunetelling.independent.elrevan.view.ElrevanMingPanView2;
import oms.mmc.fortunetelling.independent.elrevan.view.MingPanView;
import oms.mmc.numerology.DateUtil;
import oms.mmc.numerology.Lunar;

/**
 * The daily chart (流日排盘) of the current person: one day at a time, stepping back and forth.
 */
public class ElrevanPanDailyActivity extends ElreVanBaseActionBarActivity implements View.OnClickListener {

    private Calendar date;
    private NatalChart mingPan;
    private MingPanView mingPanView;
    private ElrevanMingPanView2 mingPanPainter;
    private Button dayButton;

    /**
     * Stores the year, the zero-based Calendar month and the day of month; onCreate rebuilds the
     * date from these three keys.
     */
    public static Bundle getArguments(Calendar calendar) {
        Bundle bundle = new Bundle();
        bundle.putInt("year", calendar.get(Calendar.YEAR));
        bundle.putInt("month", calendar.get(Calendar.MONTH));
        bundle.putInt("day", calendar.get(Calendar.DAY_OF_MONTH));
        return bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.elrevan_plug_liuri_fragment);
        setBarTitle(R.string.elrevan_plug_yueli_liuri_paipan);
        ContactBirthInfo person = PersonHolder.getPersonWrap(false);
        if (person == null) {
            finish();
            return;
        }
        date = Calendar.getInstance();
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("year")) {
            // The time becomes 12:00:00, while milliseconds keep their current value. Without
            // these extras, the date is now.
            date.set(extras.getInt("year"), extras.getInt("month"), extras.getInt("day"), 12, 0, 0);
        }
        // Built once per screen; every day drawn later derives from this chart.
        mingPan = ElrevanChart.getInstance(this).getMingPan(this, person.getPersonLunar(), person.getGender());

        dayButton = (Button) findViewById(R.id.yuncheng_day_btn);
        findViewById(R.id.pre_day_btn).setOnClickListener(this);
        findViewById(R.id.next_day_btn).setOnClickListener(this);
        mingPanView = (MingPanView) findViewById(R.id.liuri_view);
        mingPanView.setEnableAutoScale(true, true);
        Resources res = getResources();
        // Colours are set on the painter before it becomes the view's adapter. setXianTianColor
        // reuses the palace-name background colour.
        mingPanPainter = new ElrevanMingPanView2(this, mingPanView, mingPan, person.getContact());
        mingPanPainter.setCenterDrawable(res.getDrawable(R.drawable.elrevan_plug_mingpan_center_bg));
        mingPanPainter.setGongNameBGColor(res.getColor(R.color.elrevan_plug_gong_name_bg_color));
        mingPanPainter.setLineColor(res.getColor(R.color.elrevan_plug_gong_line_color));
        mingPanPainter.setSanfangsizhengLineColor(res.getColor(R.color.elrevan_plug_gong_sanfangsizheng_line_color));
        mingPanPainter.setBgFocusColor(res.getColor(R.color.elrevan_plug_gong_bgfocus_color));
        mingPanPainter.setSiHuaBGColor(res.getColor(R.color.elrevan_plug_gong_sihua_bg_color));
        mingPanPainter.setXianTianColor(res.getColor(R.color.elrevan_plug_gong_name_bg_color));
        mingPanView.setMingAdapter(mingPanPainter);
        // If the first date cannot be drawn, setMingPan is never called. The painter then keeps
        // the natal chart from its constructor, and the button keeps its layout text.
        showDay();
    }

    /** Draws the chart of the date; false when the date is before the person's birth year. */
    private boolean showDay() {
        ElrevanChart chart = ElrevanChart.getInstance(this);
        Lunar lunar = DateUtil.solarToLundar(date);
        // Uses the lunar year, so a solar date before the lunar new year falls in the previous
        // year's annual chart.
        AnnualChartData year = chart.getMingPanLiuNianPan(mingPan, lunar.getLunarYear());
        if (year == null) {
            return false;
        }
        mingPanPainter.setMingPan(chart.getMingPanLiuRiPan(chart.getMingPanLiuYuePan(year, lunar), lunar));
        dayButton.setText(DateUtils.getDateStr(date));
        return true;
    }

    @Override
    public void onClick(View v) {
        // Any view other than the previous-day button steps forward.
        int step = v.getId() == R.id.pre_day_btn ? -1 : 1;
        date.add(Calendar.DAY_OF_MONTH, step);
        if (!showDay()) {
            // Undoes the step when the day cannot be drawn. From the first drawable day, a
            // previous-day press moves back one day, gets no annual chart and returns, so the date
            // and its label stay put.
            date.add(Calendar.DAY_OF_MONTH, -step);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.liunian_daily_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.elrevan_plug_liunian_share) {
            // Shares the chart view as it is currently drawn.
            ShareUtil.executeShare(this, mingPanView, null, null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
