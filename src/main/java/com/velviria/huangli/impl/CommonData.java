/*
 * Ordinals run from 0 for EAST, clockwise through the compass points, to 8 for INVALID.
 */
package com.velviria.huangli.impl;

/**
 * 方向（顺序即订单中的方向代码）
 */
public interface CommonData {

    enum FangXiang {
        EAST, SOUTH_EAST, SOUTH, SOUTH_WEST, WEST, NORTH_WEST, NORTH, NORTH_EAST, INVALID
    }
}
