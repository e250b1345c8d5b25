/*
 * Keeps one chart's nine palace stars as plain ints, set once by the constructor and read back
 * through getters. With no setters, a different chart needs a new instance rather than an update.
 */
package com.velviria.fengshui.pass.module.bean;

/**
 * The nine palaces of a flying-star (玄空) period chart: the star of each palace, south at the top.
 */
public class FeixingResultBean extends Base {
    private int south;
    private int north;
    private int east;
    private int weast;
    private int southEast;
    private int southWeast;
    private int northEast;
    private int northWeast;
    private int zhong;

    /**
     * Arguments run south, north, east, weast, southEast, southWeast, northEast, northWeast, then
     * zhong. All nine are int, so a swapped argument compiles silently and shows up only as a star
     * in the wrong palace.
     */
    public FeixingResultBean(int south, int north, int east, int weast, int southEast, int southWeast, int northEast, int northWeast, int zhong) {
        this.south = south;
        this.north = north;
        this.east = east;
        this.weast = weast;
        this.southEast = southEast;
        this.southWeast = southWeast;
        this.northEast = northEast;
        this.northWeast = northWeast;
        this.zhong = zhong;
    }

    public int getSouth() {
        return south;
    }

    public int getNorth() {
        return north;
    }

    public int getEast() {
        return east;
    }

    public int getWeast() {
        return weast;
    }

    public int getSouthEast() {
        return southEast;
    }

    public int getSouthWeast() {
        return southWeast;
    }

    public int getNorthEast() {
        return northEast;
    }

    public int getNorthWeast() {
        return northWeast;
    }

    public int getZhong() {
        return zhong;
    }
}
