/*
 * Groups recommendation entries under a title and a type, and the whole group, list included, is
 * built by the constructor and read back unchanged. The list reference is stored as passed, not
 * copied, so later changes made by the caller show through getYunshiContents.
 */
package com.velviria.fengshui.pass.module.bean;

import java.util.List;

/**
 * One group of the daily-fortune recommendations (ad materials grouped by their groupName).
 */
public class YunshiShanceBean extends Base {
    private String title;
    private String type;
    private List<YunshiContent> yunshiContents;

    public YunshiShanceBean(String title, String type, List<YunshiContent> yunshiContents) {
        this.title = title;
        this.type = type;
        this.yunshiContents = yunshiContents;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public List<YunshiContent> getYunshiContents() {
        return yunshiContents;
    }

    /** One recommendation: its text, a value, the image, title, target page and the "more" page. */
    public class YunshiContent extends Base {
        /**
         * Fields follow the constructor order desc, value, imgUrl, title, url, moreUrl. With four
         * Strings after the int, a swapped pair compiles without warning.
         */
        private String desc;
        private int value;
        private String imgUrl;
        private String title;
        private String url;
        private String moreUrl;

        /**
         * YunshiContent is an inner class, not a static one, so each instance is created as
         * outer.new YunshiContent(...) and keeps a reference to that enclosing YunshiShanceBean.
         * The enclosing instance need not be the group whose list the entry later joins.
         */
        public YunshiContent(String desc, int value, String imgUrl, String title, String url, String moreUrl) {
            this.desc = desc;
            this.value = value;
            this.imgUrl = imgUrl;
            this.title = title;
            this.url = url;
            this.moreUrl = moreUrl;
        }

        public String getDesc() {
            return desc;
        }

        public int getValue() {
            return value;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getMoreUrl() {
            return moreUrl;
        }
    }
}
