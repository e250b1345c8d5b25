/*
 * Gson reads the asset into one data object that holds five lists, one per topic key, and each
 * list element is a GongweiResultBean. Readers go through getData() and then the topic getter, so
 * both steps need a null check.
 */
package com.velviria.fengshui.pass.module.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The desk-feng-shui asset: the positions of each of the five topics.
 */
public class GongweiBean extends Base {
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * A topic list stays null when its key is missing from the JSON and is empty when the key
     * holds an empty array. Check for both before indexing, since get(0) on either fails.
     */
    public static class DataBean extends Base {
        @SerializedName("shengzhi")
        private List<GongweiResultBean> shengzhi;
        @SerializedName("facai")
        private List<GongweiResultBean> facai;
        @SerializedName("taohua")
        private List<GongweiResultBean> taohua;
        @SerializedName("guiren")
        private List<GongweiResultBean> guiren;
        @SerializedName("jiankang")
        private List<GongweiResultBean> jiankang;

        public List<GongweiResultBean> getShengzhi() {
            return shengzhi;
        }

        public List<GongweiResultBean> getFacai() {
            return facai;
        }

        public List<GongweiResultBean> getTaohua() {
            return taohua;
        }

        public List<GongweiResultBean> getGuiren() {
            return guiren;
        }

        public List<GongweiResultBean> getJiankang() {
            return jiankang;
        }
    }
}
