/*
 * Holds a festival's ids, type fields and name, with an ordering for sorted lists.
 */
package com.velviria.feast.core;

/**
 * 一天中的一个节日；按级别（0 为放假）排序，级别相同按 id
 */
public class Feast implements Comparable<Feast> {
    public int id;
    public int level;
    public int festivalType;
    public int dateType;
    public String name;

    public Feast(int id, int level, int festivalType, int dateType, String name) {
        this.id = id;
        this.level = level;
        this.festivalType = festivalType;
        this.dateType = dateType;
        this.name = name;
    }

    @Override
    public int compareTo(Feast other) {
        // Comparisons instead of subtraction keep large or negative values from overflowing; e.g.
        // level 0 id 5 comes before level 1 id 2, and equal level and id compare as 0.
        if (level != other.level) {
            return level < other.level ? -1 : 1;
        }
        return id < other.id ? -1 : (id == other.id ? 0 : 1);
    }

    @Override
    public String toString() {
        return "Feast{id=" + id + ", level=" + level + ", festivalType=" + festivalType + ", dateType=" + dateType + ", name=" + name + "}";
    }
}
