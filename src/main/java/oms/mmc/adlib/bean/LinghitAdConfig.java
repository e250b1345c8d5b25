/*
 * adList stays null when the data carries none. Each entry pairs the imageUrl to show with the
 * jumpUrl to open on a tap.
 */
package oms.mmc.adlib.bean;

import java.util.List;

/**
 * The app's own splash ads (online parameter "talvavan_ad_config"): each an image and the page it opens.
 */
public class LinghitAdConfig {

    private List<AdListBean> adList;

    public List<AdListBean> getAdList() {
        return adList;
    }

    public static class AdListBean {
        private String imageUrl;
        private String jumpUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }
    }
}
