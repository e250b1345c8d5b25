/*
 * Bean with public fields and no checks, filled in by its reader.
 */
package com.velviria.compass.module.bean;

/** One of the eight positions of a house: its name (with its star), 1 lucky or 2 unlucky, its index and its meaning. */
public class FangweiData {
    public String fangxiang;
    public int shuxing;
    public String zhishu;
    public String yiyi;
}
