/*
 * Holds one cached row: an id, a lookup key, the cached data text and up_time, with plain getters
 * and setters. The boxed Long id can be null before the row is stored, while up_time is a
 * primitive that defaults to 0.
 */
package com.velviria.huangli.bean;

/**
 * 接口数据缓存（dycache 表的一行）
 */
public class CacheBean {
    private Long _id;
    private String key;
    private String data;
    private long up_time;

    public CacheBean() {
    }

    public CacheBean(Long _id, String key, String data, long up_time) {
        this._id = _id;
        this.key = key;
        this.data = data;
        this.up_time = up_time;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getUp_time() {
        return up_time;
    }

    public void setUp_time(long up_time) {
        this.up_time = up_time;
    }
}
