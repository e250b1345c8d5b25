/*
 * Gson target for the tab config: a default entry plus special entries. Each entry names a
 * version, a default tab and a list of channel-to-tab pairs. Any key missing from the JSON leaves
 * its field null.
 */
package com.velviria.fengshui.pass.config.main;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The online "main_bottom_tab_config": the home tab opened first, by default and for given versions and channels.
 */
public class MainTabConfig {

    @SerializedName("default_version")
    private VersionBean defaultVersion;

    @SerializedName("special_version")
    private List<VersionBean> specialVersion;

    public VersionBean getDefaultVersion() {
        return defaultVersion;
    }

    public List<VersionBean> getSpecialVersion() {
        return specialVersion;
    }

    public static class VersionBean {
        /**
         * There is no SerializedName here, so Gson reads this under the field's own name,
         * versionName.
         */
        private String versionName;

        @SerializedName("default_tab")
        private String defaultTab;

        /**
         * Each TabBean pairs a channel name with the tab it opens.
         */
        private List<TabBean> channel;

        public String getVersionName() {
            return versionName;
        }

        public String getDefaultTab() {
            return defaultTab;
        }

        public List<TabBean> getChannel() {
            return channel;
        }
    }

    public static class TabBean {
        /**
         * Like versionName, these two map by field name, so renaming a field changes the JSON key
         * it reads.
         */
        private String tabName;
        private String channelName;

        public String getTabName() {
            return tabName;
        }

        public String getChannelName() {
            return channelName;
        }
    }
}
