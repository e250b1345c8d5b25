/*
 * The tab list has no setter or constructor argument, so only code that writes the private field
 * directly can fill it; otherwise getList() returns null. The nested CategoryBean and DataBean are
 * built in code and expose getters only.
 */
package com.velviria.huangli.bean;

import java.util.List;

/**
 * 择日分类数据：服务器返回的页签列表，以及宜忌首页的静态分类（CategoryBean）
 */
public class ZeriTabData {
    private List<ZeriTabInfo> list;

    public List<ZeriTabInfo> getList() {
        return list;
    }

    /**
     * 一个分类：标题和它的事项
     */
    public static class CategoryBean {
        private String title;
        private List<DataBean> data;

        /**
         * The list is stored as given, not copied, so later changes the caller makes to it show
         * through getData().
         */
        public CategoryBean(String title, List<DataBean> data) {
            this.title = title;
            this.data = data;
        }

        public String getTitle() {
            return title;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * 一个事项：显示的标题和择日用的事项名
         */
        public static class DataBean {
            private String title;
            private String target;

            public DataBean(String title, String target) {
                this.title = title;
                this.target = target;
            }

            public String getTitle() {
                return title;
            }

            public String getTarget() {
                return target;
            }
        }
    }
}
