/*
 * Converts simplified Chinese text to traditional by delegating to FontConverter; the class holds
 * no state.
 */
package com.velviria.cangbaoge.helper;

import oms.mmc.util.FontConverter;

/**
 * 简体转繁体，用于非大陆地区显示地址
 */
public class ChineseConverter {

    public String simpleToCompl(String text) {
        return FontConverter.simpleToCompl(text);
    }
}
