/*
 * Holds mutable static flags and getFangXiang, which maps an integer code to a FangXiang constant
 * by declaration order.
 */
package com.velviria.huangli.contants;

import com.velviria.huangli.impl.CommonData.FangXiang;

/**
 * 黄历订单常量
 */
public class HuangliConstants {

    /** 择日需要购买 */
    public static boolean USE_HUANGLI_BUY = true;
    /** 测试环境：购买页显示免支付进入的测试按钮 */
    public static boolean TEST_URL = false;

    public static void setDebug(boolean debug) {
        TEST_URL = debug;
    }

    /**
     * @param value 订单扩展信息中的方向代码，按 FangXiang 的声明顺序；不是方向的订单（如 -1）为 INVALID
     */
    public static FangXiang getFangXiang(int value) {
        // Codes from 0 up to one below INVALID's ordinal map to the constant at that position;
        // negative or larger codes give INVALID, so constants declared after INVALID are never
        // returned.
        if (value < 0 || value >= FangXiang.INVALID.ordinal()) {
            return FangXiang.INVALID;
        }
        return FangXiang.values()[value];
    }
}
