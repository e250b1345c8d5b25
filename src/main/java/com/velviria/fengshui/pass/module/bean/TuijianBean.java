/*
 * Gson fills a list under the data key, each item with an image URL, a title, its text and a
 * target link.
 */
package com.velviria.fengshui.pass.module.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Recommended goods of the desk-feng-shui page (asset gongwei/tuijian.json).
 */
public class TuijianBean extends Base {
    @SerializedName("data")
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends Base {
        @SerializedName("imgUrl")
        private String imgUrl;
        @SerializedName("title")
        private String title;
        @SerializedName("titleContent")
        private String titleContent;
        /**
         * actionUrl is stored as given and not checked here. An absent key leaves it null, so
         * callers must handle null before opening the link.
         */
        @SerializedName("actionUrl")
        private String actionUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleContent() {
            return titleContent;
        }

        public String getActionUrl() {
            return actionUrl;
        }
    }
}
