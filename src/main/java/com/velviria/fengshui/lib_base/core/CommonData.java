/*
 * Each enum keeps its int in a final field, exposes it through getValue and maps back through a
 * static valueOf(int). That method scans values() and returns INVALID for any unmatched int, such
 * as 9 or -1. These int overloads sit beside the String valueOf that every Java enum gets.
 */
package com.velviria.fengshui.lib_base.core;

/**
 * Direction enums of the compass: the eight directions, the eight positions (luck) of a house and the
 * eight houses. Values 1..8 index the nine-entry tables of DirectionUtils (INVALID is 0).
 */
public interface CommonData {

    /** Facing direction, clockwise from north. */
    enum FangXiang {
        /**
         * Lookups go by the stored value, not the ordinal, so reordering constants keeps
         * valueOf(int) and getValue correct.
         */
        INVALID(0), NORTH(1), NORTH_EAST(2), EAST(3), SOUTH_EAST(4), SOUTH(5), SOUTH_WEST(6), WEST(7), NORTH_WEST(8);

        private final int value;

        FangXiang(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static FangXiang valueOf(int value) {
            for (FangXiang item : values()) {
                if (item.value == value) {
                    return item;
                }
            }
            return INVALID;
        }
    }

    /** Position of a direction in a house: four lucky ones, then four unlucky ones. */
    enum FangWei {
        INVALID(0), SHENGQI(1), TIANYI(2), YANNIAN(3), FUWEI(4), JUEMING(5), WUGUI(6), LIUSHA(7), HUOHAI(8);

        private final int value;

        FangWei(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * A linear scan over nine constants; INVALID itself matches 0.
         */
        public static FangWei valueOf(int value) {
            for (FangWei item : values()) {
                if (item.value == value) {
                    return item;
                }
            }
            return INVALID;
        }
    }

    /** The eight houses (trigrams). */
    enum BaZhai {
        INVALID(0), KAN(1), KEN(2), ZHEN(3), XUN(4), LI(5), KUN(6), DUI(7), QIAN(8);

        private final int value;

        BaZhai(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Same lookup as the other two enums: 5 gives LI, 0 or any unknown int gives INVALID.
         */
        public static BaZhai valueOf(int value) {
            for (BaZhai item : values()) {
                if (item.value == value) {
                    return item;
                }
            }
            return INVALID;
        }
    }
}
