/*
 * The shape of the config data: each ad kind maps to a list of ConfigBean, each ConfigBean pairs a
 * version string with its platform list, and each platform entry gives a type and an integer
 * percent. A list missing from the data stays null, so callers must check it before iterating.
 */
package oms.mmc.adlib.bean;

import java.util.List;

/**
 * The online ad config ("cn_ad_config"): for each kind of ad (splash, video, banner, feed) the configs by
 * app version, each with its platforms and their weights.
 */
public class AdConfig {

    private List<ConfigBean> splash;
    private List<ConfigBean> video;
    private List<ConfigBean> banner;
    private List<ConfigBean> feed;

    public List<ConfigBean> getSplash() {
        return splash;
    }

    public List<ConfigBean> getVideo() {
        return video;
    }

    public List<ConfigBean> getBanner() {
        return banner;
    }

    public List<ConfigBean> getFeed() {
        return feed;
    }

    public static class ConfigBean {
        private String version;
        private List<PlatformListBean> platformList;

        public String getVersion() {
            return version;
        }

        public List<PlatformListBean> getPlatformList() {
            return platformList;
        }

        public static class PlatformListBean {
            /**
             * Matched against PlatformType.getType(), for example "gdt" for Gdt.
             */
            private String type;
            private int percent;

            public String getType() {
                return type;
            }

            /**
             * The only setter, so a platform's type is the one field callers can rewrite after
             * loading.
             */
            public void setType(String type) {
                this.type = type;
            }

            public int getPercent() {
                return percent;
            }
        }
    }
}
