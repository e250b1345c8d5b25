/*
 * A Serializable result holder: a list of result days, each with a timestamp, display strings, a
 * score, extra notes and the item type. The whole result can therefore be written with Java
 * serialization.
 */
package com.velviria.huangli.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 择日结果：所选事项在所选时间段内的宜（或忌）日
 */
public class ResultData implements Serializable {
    /**
     * Every nested and referenced type (Item, Ext, ZeriType) is Serializable as well. A list
     * implementation that is not serializable would make writing the result fail.
     */
    public List<Item> list;

    /**
     * 一个结果日
     */
    public static class Item implements Serializable {
        public long timeStamp;
        /** 公历日 */
        public String day;
        /** 公历年月 */
        public String solar;
        public String lunar;
        public String week;
        /** 冲煞 */
        public String noAnaimal;
        public String jia_zi;
        public String xing_chen;
        public String jian_chu;
        public String xing_xiu;
        public int score;
        public List<Ext> detail;
        public ZeriType zeriType;
    }

    /**
     * 结果日的附加说明（如 回避、月份）
     */
    public static class Ext implements Serializable {
        public String title;
        public String description;

        public Ext(String title, String description) {
            this.title = title;
            this.description = description;
        }
    }
}
