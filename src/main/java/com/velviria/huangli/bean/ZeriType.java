/*
 * A serializable item description. isZeri and shownName are not set by the constructor and stay
 * false and null until a caller assigns them.
 */
package com.velviria.huangli.bean;

import java.io.Serializable;

/**
 * 择日的一个事项（如 结婚）：宜或忌，是否双人（需两人八字），以及列表上显示的名称
 */
public class ZeriType implements Serializable {
    public String name;
    public int id;
    public boolean isYi;
    public boolean isDouble;
    /** 点击结果行可进入择日详情 */
    public boolean isZeri;
    public String shownName;

    public ZeriType(String name, int id, boolean isYi, boolean isDouble) {
        this.name = name;
        this.id = id;
        this.isYi = isYi;
        this.isDouble = isDouble;
    }
}
