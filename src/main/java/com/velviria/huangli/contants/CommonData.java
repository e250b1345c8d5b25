/*
 * Country.valueOf(int) maps the indexes 0, 1 and 2 to CN, HK and TW; any other index throws
 * ArrayIndexOutOfBoundsException.
 */
package com.velviria.huangli.contants;

/**
 * 黄历设置中的公共数据
 */
public interface CommonData {

    interface Settings {

        /** 地区：决定周末与节日表 */
        enum Country {
            CN, HK, TW;

            public static Country valueOf(int index) {
                return values()[index];
            }
        }
    }
}
