/*
 * Holds an int image value, a name, cnDesc and cnName, plus two ordering ints, sortIndex and
 * realIndex, with accessors and no logic.
 */
package com.velviria.fengshui.pass.module.bean;

public class JiajvLockBean {
    private int img;
    private String name;
    private String cnDesc;
    private String cnName;
    private int sortIndex;

    private int realIndex;

    /**
     * This four-argument form leaves sortIndex and realIndex at 0, so every instance built with it
     * ties on sortIndex unless a setter is called.
     */
    public JiajvLockBean(int img, String name, String cnDesc, String cnName) {
        this.img = img;
        this.name = name;
        this.cnDesc = cnDesc;
        this.cnName = cnName;
    }

    /**
     * Full form. sortIndex and realIndex are stored independently, and nothing here keeps them in
     * step or checks their range.
     */
    public JiajvLockBean(int img, String name, String cnDesc, String cnName, int sortIndex, int realIndex) {
        this.img = img;
        this.name = name;
        this.cnDesc = cnDesc;
        this.cnName = cnName;
        this.sortIndex = sortIndex;
        this.realIndex = realIndex;
    }

    public String getCnDesc() {
        return cnDesc;
    }

    public String getCnName() {
        return cnName;
    }

    public int getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public int getRealIndex() {
        return realIndex;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setCnDesc(String cnDesc) {
        this.cnDesc = cnDesc;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRealIndex(int realIndex) {
        this.realIndex = realIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }
}
