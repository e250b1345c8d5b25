/*
 * Gson parses a four-deep nested list of DataBean cells. The levels below data.get(0) are topic,
 * then group, then cell. Each cell carries a type, a direction label and one DescContent with the
 * text and product shown for it.
 */
package com.velviria.fengshui.pass.module.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The office-desk asset (gongwei/bangongshi*.json): data[0] holds, per topic, the groups of cells of the desk grid.
 */
public class Test extends Base {
    /**
     * A single cell is read as getData().get(0).get(t).get(g).get(c). Each get throws
     * IndexOutOfBoundsException on a shorter list, and a level whose key is absent is null, so
     * guard every step.
     */
    @SerializedName("data")
    private List<List<List<List<DataBean>>>> data;

    public List<List<List<List<DataBean>>>> getData() {
        return data;
    }

    public static class DataBean extends Base {
        @SerializedName("type")
        private String type;
        @SerializedName("directionInfo")
        private String directionInfo;
        /**
         * Null when the cell's JSON has no descContent key, so readers must check it before
         * reading the card text.
         */
        @SerializedName("descContent")
        private DescContent descContent;

        public String getType() {
            return type;
        }

        public String getDirectionInfo() {
            return directionInfo;
        }

        public DescContent getDescContent() {
            return descContent;
        }

        public static class DescContent extends Base {
            @SerializedName("name")
            private String name;
            @SerializedName("desc")
            private String desc;
            @SerializedName("yi")
            private String yi;
            @SerializedName("ji")
            private String ji;
            /**
             * The key is jiXiong with a capital X, unlike the jixiong of GongweiDesc and
             * GongweiResultBean. Values move between them by getter and setter, not through a
             * shared JSON shape.
             */
            @SerializedName("jiXiong")
            private String jiXiong;
            /**
             * directionHtml is kept as the raw string; nothing here parses or escapes it.
             */
            @SerializedName("directionHtml")
            private String directionHtml;
            @SerializedName("productName")
            private String productName;
            @SerializedName("productDesc")
            private String productDesc;
            @SerializedName("imgUrl")
            private String imgUrl;

            public String getName() {
                return name;
            }

            public String getDesc() {
                return desc;
            }

            public String getYi() {
                return yi;
            }

            public String getJi() {
                return ji;
            }

            public String getJiXiong() {
                return jiXiong;
            }

            public String getDirectionHtml() {
                return directionHtml;
            }

            public String getProductName() {
                return productName;
            }

            public String getProductDesc() {
                return productDesc;
            }

            public String getImgUrl() {
                return imgUrl;
            }
        }
    }
}
