/*
 * Built in code, not by Gson. A cell pairs a BaZhai with a FeiXing, and either may be null. For
 * such cells FeiXingAdapter shows an empty label when BaZhai is null and hides the star line when
 * FeiXing is null.
 */
package com.velviria.fengshui.pass.module.bean;

/**
 * One cell of the nine-palace grid: its house data and, for the flying-star chart, its stars.
 */
public class FeiXingBean extends Base {
    private BaZhai baZhai;
    private FeiXing feiXing;

    public FeiXingBean(BaZhai baZhai, FeiXing feiXing) {
        this.baZhai = baZhai;
        this.feiXing = feiXing;
    }

    public BaZhai getBaZhai() {
        return baZhai;
    }

    public FeiXing getFeiXing() {
        return feiXing;
    }

    /** The house side of a cell: a name, the direction shown and a note. */
    public static class BaZhai extends Base {
        private String name;
        private String fangwei;
        private String desc;

        /**
         * Set once here with no setters, so a cell's house data cannot change after it is built.
         */
        public BaZhai(String name, String fangwei, String desc) {
            this.name = name;
            this.fangwei = fangwei;
            this.desc = desc;
        }

        public String getName() {
            return name;
        }

        public String getFangwei() {
            return fangwei;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * The stars of a cell: the facing (month) star, the mountain (year) star and the period star.
     * Their two-digit join keys the flying-star text.
     */
    public static class FeiXing extends Base {
        private String month;
        private String year;
        private String yun;

        /**
         * Stars stay strings and are joined as text, so month "6" and year "8" give "68", not 14.
         */
        public FeiXing(String month, String year, String yun) {
            this.month = month;
            this.year = year;
            this.yun = yun;
        }

        public String getMonth() {
            return month;
        }

        public String getYear() {
            return year;
        }

        public String getYun() {
            return yun;
        }
    }
}
