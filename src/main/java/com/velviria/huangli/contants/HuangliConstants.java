package com.velviria.huangli.contants;

import com.velviria.huangli.impl.CommonData.FangXiang;

/**
 * 黄历订单常量
 */
public class HuangliConstants {

    /**
     * @param value 订单扩展信息中的方向代码，按 FangXiang 的声明顺序；不是方向的订单（如 -1）为 INVALID
     */
    public static FangXiang getFangXiang(int value) {
        if (value < 0 || value >= FangXiang.INVALID.ordinal()) {
            return FangXiang.INVALID;
        }
        return FangXiang.values()[value];
    }
}
