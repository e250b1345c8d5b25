/*
 * Gson fills a list of banners under the data key, each with an image URL, an int type and a
 * target string.
 */
package com.velviria.fengshui.pass.module.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Recommendation banners of the Mai Lingling page (remote config): type 0 web page, 1 WeChat, 2 module.
 */
public class MllTuiJianBean extends Base {
    @SerializedName("data")
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends Base {
        @SerializedName("imgUrl")
        private String imgUrl;
        /**
         * type is an int, so a missing key reads as 0, the same as an explicit 0, and callers
         * cannot tell the two apart.
         */
        @SerializedName("type")
        private int type;
        @SerializedName("actionUrl")
        private String actionUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public int getType() {
            return type;
        }

        public String getActionUrl() {
            return actionUrl;
        }
    }
}
