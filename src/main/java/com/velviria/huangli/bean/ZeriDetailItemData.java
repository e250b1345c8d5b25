/*
 * A serializable pair of public strings with no logic.
 */
package com.velviria.huangli.bean;

import java.io.Serializable;

/**
 * One section of a chosen day's detail (hexagram, lucky hours, directions, ...) as the share card
 * shows it: a title and its text.
 */
public class ZeriDetailItemData implements Serializable {
    public String title;
    public String content;
}
