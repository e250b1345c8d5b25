/*
 * Holds the drawable state shared by particles, exposed through getters for drawing: size,
 * rotation, x and y scale, top-left translation and alpha from 0 to 255. Subclasses supply the
 * motion in caculate and the bitmap in getBitmap. remove and reset rewrite the state in place.
 */
package com.talvavan.mingdeng.view;

import android.graphics.Bitmap;

/**
 * Particle是用来描述每个粒子的，所以需要caculate和getXX方法来获得粒子的运动情况
 *
 */
public abstract class Particle {
    /*
     * 宽度
     */
    protected int width = 0;

    /*
     * 高度
     */
    protected int height = 0;

    /*
     * 旋转角度
     */
    protected float rotation = 0;

    /*
     * 缩放
     */
    protected float[] scale = {1, 1};

    /*
     * 位移
     */
    protected float[] translate = {0, 0};

    /**
     * 透明度
     */
    protected int alpha = 255;

    /**
     * 获得粒子的透明度
     */
    public int getAlpha() {
        return alpha;
    }

    /**
     * 获得粒子的宽度
     */
    public int getWidth() {
        return width;
    }

    /**
     * 获得粒子的高度
     */
    public int getHeight() {
        return height;
    }

    /**
     * 获得粒子的旋转角度
     */
    public float getRotation() {
        return rotation;
    }

    /**
     * 获得粒子的X，Y轴的缩放尺寸
     */
    public float[] getScale() {
        // The live array is returned, as getTranslate does too, so a caller's writes change this
        // particle.
        return scale;
    }

    /**
     * 获得粒子的左，上坐标位置
     */
    public float[] getTranslate() {
        return translate;
    }

    /**
     * 运算粒子活动，有具体的粒子实现
     *
     * @param elapsedTime 自上一次计算以来经过的时间
     */
    public abstract void caculate(float elapsedTime);

    /**
     * 获得粒子的有效性 true:该粒子应该显示
     * false:该粒子不需要显示
     *
     * @return boolean值
     */
    public boolean isValid() {
        // Always true here; subclasses can override it to hide a particle.
        return true;
    }

    /**
     * 移除粒子，清空其状态
     */
    public void remove() {
        // Zero alpha and scale make the particle invisible; width and height are kept, and reset
        // keeps them too.
        this.alpha = 0;
        this.rotation = 0;
        this.translate[0] = 0;
        this.translate[1] = 0;
        this.scale[0] = 0;
        this.scale[1] = 0;
    }

    /**
     * 重置粒子到初始状态
     */
    public void reset() {
        this.alpha = 255;
        this.rotation = 0;
        this.translate[0] = 0;
        this.translate[1] = 0;
        this.scale[0] = 1;
        this.scale[1] = 1;
    }


    /**
     * 获得此粒子的使用位图
     *
     * @return 返回当前粒子的使用位图
     */
    public abstract Bitmap getBitmap();
}
