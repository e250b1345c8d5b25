/*
 * Holds the recommended-app list in the JSON form of Contants.BACK_DAOLIANG_LOCAL_DATAS. There are
 * no setters, so the fields are filled only by a reflective JSON parser, or they keep their
 * defaults.
 */
package com.velviria.backdaolianglibrary;

import java.util.List;

/**
 * 导量应用列表：每个应用的顺序、是否启用、包名、安装包名、介绍、下载地址和弹窗文字颜色
 */
public class ApkListBean {
    /**
     * This is null when the JSON lacks a list key; the local default "[]" gives an empty list
     * instead.
     */
    private List<ApkBean> list;

    public List<ApkBean> getList() {
        return list;
    }

    public static class ApkBean {
        /**
         * The order value is kept as read; nothing in this class sorts by it.
         */
        private int sort;
        /**
         * A missing key leaves this false.
         */
        private boolean use;
        private String packageName;
        private String apkName;
        private String introduction;
        private String downloadLink;
        /**
         * The four colour fields are kept as raw strings; nothing here parses or checks them.
         */
        private String colorBackDaoliangTitle;
        private String colorBackDaoliangMessage;
        private String colorBackDaoliangCancel;
        private String colorBackDaoliangSubmit;

        public int getSort() {
            return sort;
        }

        public boolean isUse() {
            return use;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getApkName() {
            return apkName;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getDownloadLink() {
            return downloadLink;
        }

        public String getColorBackDaoliangTitle() {
            return colorBackDaoliangTitle;
        }

        public String getColorBackDaoliangMessage() {
            return colorBackDaoliangMessage;
        }

        public String getColorBackDaoliangCancel() {
            return colorBackDaoliangCancel;
        }

        public String getColorBackDaoliangSubmit() {
            return colorBackDaoliangSubmit;
        }
    }
}
