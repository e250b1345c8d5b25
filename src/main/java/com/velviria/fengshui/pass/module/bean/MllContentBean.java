/*
 * Holds two parallel lists of the same DataBean entry type, one per script, so a reader picks a
 * list by language and renders it in order. Both lists have setters, so code can replace either
 * one after parsing.
 */
package com.velviria.fengshui.pass.module.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The Mai Lingling feng shui text, in simplified (chData) and traditional (twData) Chinese.
 */
public class MllContentBean extends Base {
    @SerializedName("chData")
    private List<DataBean> chData;
    @SerializedName("twData")
    private List<DataBean> twData;

    public List<DataBean> getChData() {
        return chData;
    }

    public void setChData(List<DataBean> chData) {
        this.chData = chData;
    }

    public List<DataBean> getTwData() {
        return twData;
    }

    public void setTwData(List<DataBean> twData) {
        this.twData = twData;
    }

    /** One entry; isShowTitle makes it a section header. */
    public static class DataBean extends Base {
        /**
         * A boolean defaults to false, including when the key is absent, so such entries are not
         * treated as section headers.
         */
        @SerializedName("isShowTitle")
        private boolean isShowTitle;
        @SerializedName("title")
        private String title;
        @SerializedName("subtitle")
        private String subtitle;
        @SerializedName("content")
        private String content;

        /**
         * isIsShowTitle and isShowTitle read the same field, so either name returns the same
         * value; setShowTitle is the one writer.
         */
        public boolean isIsShowTitle() {
            return isShowTitle;
        }

        public boolean isShowTitle() {
            return isShowTitle;
        }

        /**
         * Writes the field whose JSON key is isShowTitle, so a flag changed here is written back
         * out under that key.
         */
        public void setShowTitle(boolean showTitle) {
            this.isShowTitle = showTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
