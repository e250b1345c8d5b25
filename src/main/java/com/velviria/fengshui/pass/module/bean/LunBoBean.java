/*
 * Holds a show flag, a maxCount limit and a list of DataBean entries. Each entry has string fields
 * for imgUrl, type, id, title, actionUrl, data, moduleName and web. Two getter names and two
 * setter names all share the single isShow field, so code using either naming style sees the same
 * value.
 */
package com.velviria.fengshui.pass.module.bean;

import java.util.List;

/**
 * 描述：轮播图
 */
public class LunBoBean {

    private boolean isShow;
    /**
     * maxCount is only stored; nothing here trims data to that count, so callers must apply the
     * limit themselves.
     */
    private int maxCount;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * isIsShow and isShow read the same field, and setIsShow and setShow both write it, so the
     * last call to either setter wins.
     */
    public boolean isIsShow() {
        return isShow;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    /**
     * Static nested, so entries can be built without a LunBoBean; every field is a String,
     * including id, and none is initialised.
     */
    public static class DataBean {

        private String imgUrl;
        private String type;
        private String id;
        private String title;
        private String actionUrl;
        private String data;
        private String moduleName;
        private String web;

        public String getActionUrl() {
            return actionUrl;
        }

        public String getData() {
            return data;
        }

        public String getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getModuleName() {
            return moduleName;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getWeb() {
            return web;
        }

        public void setActionUrl(String actionUrl) {
            this.actionUrl = actionUrl;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setWeb(String web) {
            this.web = web;
        }
    }
}
