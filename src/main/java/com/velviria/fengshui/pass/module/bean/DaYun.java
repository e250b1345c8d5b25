/*
 * Carries one entry of int and String values mapped from the JSON keys startYear, age, endYear,
 * tgdz and liuNianIndex, exposed through plain getters and setters with no checks between them.
 */
package com.velviria.fengshui.pass.module.bean;

import com.google.gson.annotations.SerializedName;

public class DaYun extends FsData {
    @SerializedName("startYear")
    private int startYear;
    @SerializedName("age")
    private int age;
    /**
     * Nothing ties endYear to startYear or age; the class stores whatever values it is given, and
     * an int field that was never set reads 0.
     */
    @SerializedName("endYear")
    private int endYear;
    @SerializedName("tgdz")
    private String tgdz;
    @SerializedName("liuNianIndex")
    private int liuNianIndex;

    public int getAge() {
        return age;
    }

    public int getEndYear() {
        return endYear;
    }

    public int getLiuNianIndex() {
        return liuNianIndex;
    }

    public int getStartYear() {
        return startYear;
    }

    public String getTgdz() {
        return tgdz;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    public void setLiuNianIndex(int liuNianIndex) {
        this.liuNianIndex = liuNianIndex;
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    public void setTgdz(String tgdz) {
        this.tgdz = tgdz;
    }
}
