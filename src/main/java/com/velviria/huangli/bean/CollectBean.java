/*
 * Carries one saved result as flat text fields plus a long tadd. It has a no-argument constructor
 * and an all-field constructor, so rows can be built either way, and nothing is validated or
 * derived.
 */
package com.velviria.huangli.bean;

/**
 * 收藏的择日结果（collect 表的一行）
 */
public class CollectBean {
    /**
     * The boxed Long lets a bean not yet stored carry a null id, unlike the primitive tadd, which
     * defaults to 0.
     */
    private Long _id;
    private String jiazi;
    private String yi;
    /**
     * Year, month and day are kept as strings, so no numeric or range check applies and any text
     * the caller passes is stored as is.
     */
    private String year;
    private String month;
    private String day;
    private String week;
    private String lunar;
    private String solar;
    private String xingshen;
    private String jianchu;
    private String xingxiu;
    private String ext;
    private String ziritype;
    private long tadd;

    public CollectBean() {
    }

    /**
     * Arguments are assigned one to one in field order. Swapping two neighbouring String
     * parameters still compiles, so callers have to keep this order.
     */
    public CollectBean(Long _id, String jiazi, String yi, String year, String month, String day, String week, String lunar, String solar, String xingshen, String jianchu, String xingxiu, String ext, String ziritype, long tadd) {
        this._id = _id;
        this.jiazi = jiazi;
        this.yi = yi;
        this.year = year;
        this.month = month;
        this.day = day;
        this.week = week;
        this.lunar = lunar;
        this.solar = solar;
        this.xingshen = xingshen;
        this.jianchu = jianchu;
        this.xingxiu = xingxiu;
        this.ext = ext;
        this.ziritype = ziritype;
        this.tadd = tadd;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getJiazi() {
        return jiazi;
    }

    public void setJiazi(String jiazi) {
        this.jiazi = jiazi;
    }

    public String getYi() {
        return yi;
    }

    public void setYi(String yi) {
        this.yi = yi;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getLunar() {
        return lunar;
    }

    public void setLunar(String lunar) {
        this.lunar = lunar;
    }

    public String getSolar() {
        return solar;
    }

    public void setSolar(String solar) {
        this.solar = solar;
    }

    public String getXingshen() {
        return xingshen;
    }

    public void setXingshen(String xingshen) {
        this.xingshen = xingshen;
    }

    public String getJianchu() {
        return jianchu;
    }

    public void setJianchu(String jianchu) {
        this.jianchu = jianchu;
    }

    public String getXingxiu() {
        return xingxiu;
    }

    public void setXingxiu(String xingxiu) {
        this.xingxiu = xingxiu;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getZiritype() {
        return ziritype;
    }

    public void setZiritype(String ziritype) {
        this.ziritype = ziritype;
    }

    public long getTadd() {
        return tadd;
    }

    public void setTadd(long tadd) {
        this.tadd = tadd;
    }
}
