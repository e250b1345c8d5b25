/*
 * Pairs a name with two int image values, all set through the only constructor and changeable
 * later through setters; implementing Serializable lets whole instances be written with Java
 * serialization.
 */
package com.velviria.fengshui.pass.module.bean;

import java.io.Serializable;

public class HeightCompass implements Serializable {
    private String name;
    private int smallImg;
    private int bigImg;

    /**
     * The argument order is name, then smallImg, then bigImg; swapping the two ints still compiles
     * because both are int.
     */
    public HeightCompass(String name, int smallImg, int bigImg) {
        this.name = name;

        this.smallImg = smallImg;

        this.bigImg = bigImg;
    }

    public int getBigImg() {
        return bigImg;
    }

    public String getName() {
        return name;
    }

    public int getSmallImg() {
        return smallImg;
    }

    public void setBigImg(int bigImg) {
        this.bigImg = bigImg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSmallImg(int smallImg) {
        this.smallImg = smallImg;
    }
}
