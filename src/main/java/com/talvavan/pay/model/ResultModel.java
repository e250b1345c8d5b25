/*
 * Generic page of server results: the item list plus meta.page, which holds the current page
 * number and the total page count read from total_page.
 */
package com.talvavan.pay.model;

import java.io.Serializable;
import java.util.List;

/**
 * A list answer of the pay server: the items and the paging meta.
 */
public class ResultModel<T> implements Serializable {
    /**
     * Gson leaves this null when the JSON has no list key, so check it before iterating.
     */
    private List<T> list;
    private Meta meta;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public Meta getMeta() {
        return meta;
    }

    public static class Meta implements Serializable {
        private Page page;

        public Page getPage() {
            return page;
        }
    }

    public static class Page implements Serializable {
        private int page;
        @com.google.gson.annotations.SerializedName("total_page")
        private int totalPage;

        public int getPage() {
            return page;
        }

        public int getTotalPage() {
            return totalPage;
        }
    }
}
