/*
 * Holds two banner entries, compassBanner and homeBanner, each a separate class with the same five
 * fields: an image link, a time, data, an action link and a census string. Nothing here parses or
 * validates. Every accessor stores or returns the value as given, and time starts at 0 until it is
 * set.
 */
package com.velviria.fengshui.pass.module.bean;

public class BannerBean {

    private CompassBannerBean compassBanner;
    private HomeBannerBean homeBanner;

    public CompassBannerBean getCompassBanner() {
        return compassBanner;
    }

    public HomeBannerBean getHomeBanner() {
        return homeBanner;
    }

    public void setCompassBanner(CompassBannerBean compassBanner) {
        this.compassBanner = compassBanner;
    }

    public void setHomeBanner(HomeBannerBean homeBanner) {
        this.homeBanner = homeBanner;
    }

    /**
     * Same fields as HomeBannerBean but a separate type, so an instance of one cannot stand in for
     * the other without copying field by field.
     */
    public static class CompassBannerBean {

        private String imgUrl;
        /**
         * Primitive int, so an unset time reads as 0 rather than null.
         */
        private int time;
        private String data;
        private String actionUrl;
        private String census;

        public String getActionUrl() {
            return actionUrl;
        }

        public String getCensus() {
            return census;
        }

        public String getData() {
            return data;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getTime() {
            return time;
        }

        public void setActionUrl(String actionUrl) {
            this.actionUrl = actionUrl;
        }

        public void setCensus(String census) {
            this.census = census;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setTime(int time) {
            this.time = time;
        }
    }

    public static class HomeBannerBean {

        private String imgUrl;
        private int time;
        private String data;
        private String actionUrl;
        private String census;

        public String getActionUrl() {
            return actionUrl;
        }

        public String getCensus() {
            return census;
        }

        public String getData() {
            return data;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getTime() {
            return time;
        }

        public void setActionUrl(String actionUrl) {
            this.actionUrl = actionUrl;
        }

        public void setCensus(String census) {
            this.census = census;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setTime(int time) {
            this.time = time;
        }
    }
}
