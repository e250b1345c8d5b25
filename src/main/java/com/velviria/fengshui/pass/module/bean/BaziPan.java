/*
 * Gson target: eight keys, each a Pillars object holding one string for each of year, month, day
 * and hour. QianZao and WuXing add nothing to Pillars. They only give those two keys a type name
 * of their own. A key missing from the JSON leaves its getter null.
 */
package com.velviria.fengshui.pass.module.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The bazi chart of a house owner: per pillar (year, month, day, hour) its stems, elements and stars.
 */
public class BaziPan extends FsData {
    /**
     * These keys match the field names, so SerializedName keeps the JSON keys fixed even if a
     * field is renamed.
     */
    @SerializedName("shiShen")
    private Pillars shiShen;
    @SerializedName("qianZao")
    private QianZao qianZao;
    @SerializedName("wuXing")
    private WuXing wuXing;
    @SerializedName("zangGan")
    private Pillars zangGan;
    @SerializedName("zhiShen")
    private Pillars zhiShen;
    @SerializedName("naYin")
    private Pillars naYin;
    /**
     * The key is lower-case dishi, unlike the camel-case keys around it.
     */
    @SerializedName("dishi")
    private Pillars dishi;
    @SerializedName("kongWang")
    private Pillars kongWang;

    public Pillars getShiShen() {
        return shiShen;
    }

    public QianZao getQianZao() {
        return qianZao;
    }

    public WuXing getWuXing() {
        return wuXing;
    }

    public Pillars getZangGan() {
        return zangGan;
    }

    public Pillars getZhiShen() {
        return zhiShen;
    }

    public Pillars getNaYin() {
        return naYin;
    }

    public Pillars getDishi() {
        return dishi;
    }

    public Pillars getKongWang() {
        return kongWang;
    }

    /**
     * A pillar missing from the JSON stays null, so each of the four getters may return null.
     */
    public static class Pillars extends FsData {
        @SerializedName("year")
        private String year;
        @SerializedName("month")
        private String month;
        @SerializedName("day")
        private String day;
        @SerializedName("hour")
        private String hour;

        public String getYear() {
            return year;
        }

        public String getMonth() {
            return month;
        }

        public String getDay() {
            return day;
        }

        public String getHour() {
            return hour;
        }
    }

    /**
     * Same four fields as Pillars; only the type name differs.
     */
    public static class QianZao extends Pillars {
    }

    public static class WuXing extends Pillars {
    }
}
