/*
 * Computes a day's five scores by building the day chart (ElrevanLiuRiAnalyzer) from a birthday, a
 * gender and a day, then copying one palace score into each field. Objects come only from
 * calculate and have no setters, so the scores are fixed once it returns.
 */
package oms.mmc.fortunetelling.independent.elrevan.util;

import android.content.Context;

import java.util.Calendar;

import oms.mmc.fortunetelling.independent.elrevan.data2.JiXiongZhiShuLoader;
import oms.mmc.numerology.Lunar;

/**
 * One day's fortune of a person in five scores out of 100, taken from that day's chart
 * (ElrevanLiuRiAnalyzer): love from the spouse palace, work from the career palace, money from
 * the wealth palace, body from the health palace and the rest from the life palace.
 */
public class DailyYunChengData {

    /**
     * Scores as the analyzer returns them; each stays 0 until calculate fills it.
     */
    private int love;
    private int work;
    private int money;
    private int body;
    private int others;

    /** All scores stay 0 when the day has no chart or the day-scoring table (JiXiongZhiShuLoader) is not shipped. */
    public static DailyYunChengData calculate(Context context, Lunar birthday, int gender, Calendar day) {
        DailyYunChengData data = new DailyYunChengData();
        // This check runs before the analyzer is built, so a missing table skips the chart work
        // and returns all zeros.
        if (new JiXiongZhiShuLoader(context).getJiXiongZhiShuDataInfo() == null) {
            return data;
        }
        ElrevanLiuRiAnalyzer analyzer = ElrevanLiuRiAnalyzer.newInstance(context, gender, birthday, day);
        // newInstance may return null. The scores then stay 0, which looks the same as a day
        // scored 0 everywhere.
        if (analyzer != null) {
            data.love = analyzer.getFuQiGongScore();
            data.work = analyzer.getGuanLuGongScore();
            data.money = analyzer.getCaiBoGongScore();
            data.body = analyzer.getJiEGongScore();
            data.others = analyzer.getMingGongScore();
        }
        return data;
    }

    public int getLove() {
        return love;
    }

    public int getWork() {
        return work;
    }

    public int getMoney() {
        return money;
    }

    public int getBody() {
        return body;
    }

    public int getOthers() {
        return others;
    }
}
