/*
 * Stores eighteen ints, a mountain star and a facing star for each palace, set once by the
 * constructor and read back through getters. There are no setters, so a changed chart needs a new
 * instance. The fields come in pairs, shanxing before xiangxing, for the same palace.
 */
package com.velviria.fengshui.pass.module.bean;

/**
 * The mountain star (山星) and facing star (向星) of each of the nine palaces, flown from the centre.
 */
public class ShanXingAndXiangXingBean extends Base {
    /**
     * The fields are declared in the same palace order and the same mountain-then-facing pairing
     * as the constructor parameters, which keeps both lists easy to compare side by side.
     */
    private int shanxingZhong;
    private int xiangxingZhong;
    private int shanxingEast;
    private int xiangxingEast;
    private int shanxingSouth;
    private int xiangxingSouth;
    private int shanxingWeast;
    private int xiangxingWeast;
    private int shanxingNorth;
    private int xiangxingNorth;
    private int shanxingSouthEast;
    private int xiangxingSouthEast;
    private int shanxingSouthWeast;
    private int xiangxingSouthWeast;
    private int shanxingNorthEast;
    private int xiangxingNorthEast;
    private int shanxingNorthWeast;
    private int xiangxingNorthWeast;

    /**
     * Takes the stars in pairs, mountain before facing, in the palace order zhong, east, south,
     * weast, north, southEast, southWeast, northEast, northWeast. That order differs from
     * FeixingResultBean, which starts with south, north, east, weast and ends with zhong. Code
     * that copies between the two must therefore map by name, not by position. All arguments are
     * int, so a misplaced pair compiles silently and only shows as wrong stars.
     */
    public ShanXingAndXiangXingBean(int shanxingZhong, int xiangxingZhong, int shanxingEast, int xiangxingEast, int shanxingSouth, int xiangxingSouth, int shanxingWeast, int xiangxingWeast, int shanxingNorth, int xiangxingNorth, int shanxingSouthEast, int xiangxingSouthEast, int shanxingSouthWeast, int xiangxingSouthWeast, int shanxingNorthEast, int xiangxingNorthEast, int shanxingNorthWeast, int xiangxingNorthWeast) {
        this.shanxingZhong = shanxingZhong;
        this.xiangxingZhong = xiangxingZhong;
        this.shanxingEast = shanxingEast;
        this.xiangxingEast = xiangxingEast;
        this.shanxingSouth = shanxingSouth;
        this.xiangxingSouth = xiangxingSouth;
        this.shanxingWeast = shanxingWeast;
        this.xiangxingWeast = xiangxingWeast;
        this.shanxingNorth = shanxingNorth;
        this.xiangxingNorth = xiangxingNorth;
        this.shanxingSouthEast = shanxingSouthEast;
        this.xiangxingSouthEast = xiangxingSouthEast;
        this.shanxingSouthWeast = shanxingSouthWeast;
        this.xiangxingSouthWeast = xiangxingSouthWeast;
        this.shanxingNorthEast = shanxingNorthEast;
        this.xiangxingNorthEast = xiangxingNorthEast;
        this.shanxingNorthWeast = shanxingNorthWeast;
        this.xiangxingNorthWeast = xiangxingNorthWeast;
    }

    /**
     * Getters return the stored values unchanged. Nothing here limits a star to a range, so any
     * int the caller passed in comes back as it was.
     */
    public int getShanxingZhong() {
        return shanxingZhong;
    }

    public int getXiangxingZhong() {
        return xiangxingZhong;
    }

    public int getShanxingEast() {
        return shanxingEast;
    }

    public int getXiangxingEast() {
        return xiangxingEast;
    }

    public int getShanxingSouth() {
        return shanxingSouth;
    }

    public int getXiangxingSouth() {
        return xiangxingSouth;
    }

    public int getShanxingWeast() {
        return shanxingWeast;
    }

    public int getXiangxingWeast() {
        return xiangxingWeast;
    }

    public int getShanxingNorth() {
        return shanxingNorth;
    }

    public int getXiangxingNorth() {
        return xiangxingNorth;
    }

    public int getShanxingSouthEast() {
        return shanxingSouthEast;
    }

    public int getXiangxingSouthEast() {
        return xiangxingSouthEast;
    }

    public int getShanxingSouthWeast() {
        return shanxingSouthWeast;
    }

    public int getXiangxingSouthWeast() {
        return xiangxingSouthWeast;
    }

    public int getShanxingNorthEast() {
        return shanxingNorthEast;
    }

    public int getXiangxingNorthEast() {
        return xiangxingNorthEast;
    }

    public int getShanxingNorthWeast() {
        return shanxingNorthWeast;
    }

    public int getXiangxingNorthWeast() {
        return xiangxingNorthWeast;
    }
}
