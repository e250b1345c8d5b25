/*
 * Plain Gson target whose entries extend Base so the list stays Serializable. Keys missing from
 * the JSON leave their fields null.
 */
package com.velviria.fengshui.pass.module.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the detail-page ad request: one entry per ad, matched to a room by its title.
 */
public class BaZaiAdBean extends Base {
    @SerializedName("data")
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends Base {
        /**
         * The value a caller compares against a room name to choose the entry.
         */
        @SerializedName("title")
        private String title;
        /** The ad group whose product images are loaded. */
        @SerializedName("group")
        private String group;
        /** An AdInfoBean JSON text. */
        @SerializedName("extend_info")
        private String extend_info;

        public String getTitle() {
            return title;
        }

        public String getGroup() {
            return group;
        }

        public String getExtend_info() {
            return extend_info;
        }
    }
}
