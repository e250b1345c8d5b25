package com.velviria.fengshui.lib_base.core;

/**
 * 全局“视景”标签
 */
public final class ShiJingTags {
    /**
     * {@link #SHIJING_SCR_FULL} 横屏
     */
    public static final int SHIJING_SCR_FULL = 0x000;

    /**
     * {@link #SHIJING_SCR_PORT} 竖屏
     */
    public static final int SHIJING_SCR_PORT = 0x001;

    /**
     * 横竖屏标记的掩码
     */
    public static final int MASK_SHIJING_TAG = 0x001;

    /**
     * 是否有 视景连环画
     */
    public static final int SHIJING_NEXT_BUJU = 0x004;

    /**
     * 是否有 视景连环画
     */
    public static final int SHIJING_NEXT_FANGWEI = 0x005;

    /**
     * 是否有 视景连环画
     */
    public static final int SHIJING_NEXT_LIUNIAN = 0x006;

    /**
     * 是否有 视景连环画
     */
    public static final int MASK_SHIJING_NEXT = 0x00E;

    /**
     * 视景连环画 - 二维布局 - 横屏
     */
    public static final int SHIJING_BUJU_FULL = (SHIJING_NEXT_BUJU << 1) | SHIJING_SCR_FULL;

    /**
     * 视景连环画 - 二维布局 - 竖屏
     */
    public static final int SHIJING_BUJU_PORT = (SHIJING_NEXT_BUJU << 1) | SHIJING_SCR_PORT;

    /**
     * 视景连环画 - 二维方位 - 横屏
     */
    public static final int SHIJING_FANGWEI_FULL = (SHIJING_NEXT_FANGWEI << 1) | SHIJING_SCR_FULL;

    /**
     * 视景连环画 - 二维方位 - 竖屏
     */
    public static final int SHIJING_FANGWEI_PORT = (SHIJING_NEXT_FANGWEI << 1) | SHIJING_SCR_PORT;

    /**
     * 视景连环画 - 二维流年 - 横屏
     */
    public static final int SHIJING_LIUNIAN_FULL = (SHIJING_NEXT_LIUNIAN << 1) | SHIJING_SCR_FULL;

    /**
     * 视景连环画 - 二维流年 - 竖屏
     */
    public static final int SHIJING_LIUNIAN_PORT = (SHIJING_NEXT_LIUNIAN << 1) | SHIJING_SCR_PORT;

    /**
     * 获取屏幕信息
     */
    public static int getShiJingScrTag(int shijingTag) {
        // Keeps only bit 0, the screen flag: SHIJING_BUJU_PORT is (4 << 1) | 1 = 9, and 9 & 1 = 1,
        // equal to SHIJING_SCR_PORT; any even tag gives 0, SHIJING_SCR_FULL.
        return MASK_SHIJING_TAG & shijingTag;
    }

    /**
     * 获取图片信息
     */
    public static int getShiJingNextTag(int shijingTag) {
        // Masks bits 1 to 3 with 0x00E, then shifts right by one to undo the << 1 used when
        // building combined tags: SHIJING_LIUNIAN_PORT is (6 << 1) | 1 = 13, 13 & 14 = 12, and 12
        // >> 1 = 6, which is SHIJING_NEXT_LIUNIAN. Only next values 0 to 7 survive this round
        // trip.
        return (MASK_SHIJING_NEXT & shijingTag) >> 1;
    }
}
