package com.velviria.huangli.contants;

/**
 * 黄历模块常量
 */
public interface HuangLiConstants {
}
