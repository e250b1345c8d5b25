/*
 * Holds constant five-element lookup tables for the yong shen calculation, all indexed by element.
 */
package oms.mmc.app.baziyunshi.core;

/**
 * Five-element tables in the order the yong shen calculation uses (stem index / 2): 0 wood, 1 fire, 2 earth,
 * 3 gold, 4 water.
 */
public class BaziCalculator {
    /**
     * This is an identity table, so element i is the value i. For example, stem 7 divided by 2
     * gives element 3.
     */
    public static final int[] WUXING = {0, 1, 2, 3, 4};
    /** The element each element of WUXING overcomes: wood earth, fire gold, earth water, gold wood, water fire. */
    public static final int[] WUXING_XIANGKE = {2, 3, 4, 0, 1};
    /** The two stems of each element. */
    public static final int[][] XIYONG_TIANGAN = {{0, 1}, {2, 3}, {4, 5}, {6, 7}, {8, 9}};
}
