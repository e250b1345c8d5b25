/*
 * Gson target: a list of entries, each with an ad type, a wait time, and the channel and version
 * lists it applies to.
 */
package com.velviria.fengshui.pass.module.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Remote config of the splash ad: the channels and app versions that show it.
 */
public class AdNewConfig extends Base {
    @SerializedName("data")
    private List<AdConfigSub> data;

    public List<AdConfigSub> getData() {
        return data;
    }

    public static class AdConfigSub extends Base {
        @SerializedName("adType")
        private String adType;
        /**
         * An int, so a missing key reads as 0.
         */
        @SerializedName("waitTime")
        private int waitTime;
        /**
         * The key and field are both spelled channnel. Renaming the SerializedName value alone
         * would stop Gson from filling this list.
         */
        @SerializedName("channnel")
        private List<String> channnel;
        @SerializedName("version")
        private List<String> version;

        public String getAdType() {
            return adType;
        }

        public int getWaitTime() {
            return waitTime;
        }

        public List<String> getChannnel() {
            return channnel;
        }

        public List<String> getVersion() {
            return version;
        }
    }
}
