/*
 * Runs one fixed pipeline in analyze. A Calendar built from the birth fields becomes a Lunar date
 * through DateUtil.solarToLundar, ElrevanChart builds the NatalChart from it, and the chart's
 * indexes and values fill one formatted string resource. The instance only holds that finished
 * text, which toString returns.
 */
package oms.mmc.fortunetelling.ziwei.core;

import android.content.Context;
import android.content.res.Resources;

import com.velviria.fengshui.R;

import java.util.Calendar;

import oms.mmc.fortunetelling.independent.elrevan.chart.ElrevanChart;
import oms.mmc.fortunetelling.independent.elrevan.chart.NatalChart;
import oms.mmc.fortunetelling.independent.elrevan.chart.Star;
import oms.mmc.numerology.DateUtil;
import oms.mmc.numerology.Lunar;

/**
 * A short Zi Wei reading of a birth, on the app's chart engine (ElrevanChart): the life and body
 * palaces, the five-element bureau, the life and body masters and the stars in the life palace.
 */
public class ZiweiAnalysis {

    private final String text;

    private ZiweiAnalysis(String text) {
        this.text = text;
    }

    /** sex 0 is a woman; month (1..12) and day below 1 count as the first. */
    public static ZiweiAnalysis analyze(Context context, int sex, int year, int month, int day, int hour) {
        Calendar birth = Calendar.getInstance();
        // clear() zeroes every field first, so seconds and milliseconds from the current time
        // don't leak into the birth moment.
        birth.clear();
        // hour is the hour of day with minutes at 0. The month is made zero-based for Calendar, so
        // month 3 becomes 2, and a month of 0 or less becomes January.
        birth.set(year, Math.max(month, 1) - 1, Math.max(day, 1), hour, 0);
        Lunar lunar = DateUtil.solarToLundar(birth);
        // Any sex other than 0 is passed to the engine as 1.
        NatalChart chart = ElrevanChart.getInstance(context).getMingPan(context, lunar, sex == 0 ? 0 : 1);
        Resources res = context.getResources();
        String[] zhi = res.getStringArray(R.array.oms_mmc_di_zhi);
        StringBuilder stars = new StringBuilder();
        // Star names are joined with the enumeration comma, so stars A and B give A、B. With no
        // stars, the empty-palace string is used instead.
        for (Star star : chart.getGongData(chart.getIndexMingGong()).getStars()) {
            if (stars.length() > 0) {
                stars.append('、');
            }
            stars.append(star.getName());
        }
        return new ZiweiAnalysis(res.getString(R.string.fslp_ziwei_analysis_text, zhi[chart.getIndexMingGong()],
                zhi[chart.getIndexShengGong()], chart.getWuxing(), chart.getMingZhu(), chart.getShengZhu(),
                stars.length() > 0 ? stars.toString() : res.getString(R.string.fslp_ziwei_analysis_empty)));
    }

    @Override
    public String toString() {
        return text;
    }
}
