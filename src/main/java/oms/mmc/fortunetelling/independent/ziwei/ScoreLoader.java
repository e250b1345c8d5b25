/*
 * Builds a natal chart, then its year chart, then the month chart, all on a loader thread. The
 * month chart is wrapped in a score calculator for the month screen.
 */
package oms.mmc.fortunetelling.independent.ziwei;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import oms.mmc.fortunetelling.independent.elrevan.chart.AnnualChartData;
import oms.mmc.fortunetelling.independent.elrevan.chart.ElrevanChart;
import oms.mmc.fortunetelling.independent.elrevan.data.MingGongFactory;
import oms.mmc.fortunetelling.independent.elrevan.data.MingPanLiuYueComponent;
import oms.mmc.fortunetelling.independent.elrevan.util.ElrevanScoreCalculator;
import oms.mmc.numerology.DateUtil;
import oms.mmc.numerology.Lunar;

/**
 * Scores the four items of a month reading off the main thread: the month of the component (its
 * lunar year, and its month from the month's 命宫 counted from the year's) charted by the chart
 * engine and scored by ElrevanScoreCalculator. Null when the year precedes the birth.
 */
class ScoreLoader extends AsyncTaskLoader<ElrevanScoreCalculator> {

    private final MingPanLiuYueComponent component;

    ScoreLoader(Context context, MingPanLiuYueComponent component) {
        super(context);
        this.component = component;
    }

    @Override
    protected void onStartLoading() {
        // Starts a fresh load every time the loader starts, with no cached result handed back
        // first.
        forceLoad();
    }

    @Override
    public ElrevanScoreCalculator loadInBackground() {
        int year = component.getLiuNianStem();
        // The month is the distance from the year's palace index to the month's, plus one: indexes
        // 3 and 1 give 2, so lunar month 3.
        int month = MingGongFactory.wrapIndex(component.getLiuYueIndex() - component.getLiuNianIndex(), 12) + 1;
        // Day 1 of that lunar month goes to a solar date and back, which gives the Lunar value the
        // month chart is built from.
        Lunar monthLunar = DateUtil.solarToLundar(DateUtil.lundarToSolar(year, month, 1));
        ElrevanChart chart = ElrevanChart.getInstance(getContext());
        AnnualChartData annual = chart.getMingPanLiuNianPan(chart.getMingPan(getContext(), component.getLunar(), component.getGender()), year);
        return annual == null ? null : new ElrevanScoreCalculator(getContext(), chart.getMingPanLiuYuePan(annual, monthLunar));
    }
}
