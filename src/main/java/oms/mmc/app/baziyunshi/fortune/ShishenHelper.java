/*
 * Maps a pillar's stem or branch to a ten-god index by looking up ShiShenUtils.shiShenTable, with
 * the day stem as the row. Branches are first turned into their main hidden stem through BENQI.
 * The per-pillar methods differ only in which of the two lookups they use.
 */
package oms.mmc.app.baziyunshi.fortune;

/**
 * The ten-god index (position in R.array.oms_mmc_shishen) of a pillar's stem or branch against the day stem. A
 * branch counts by its main hidden stem.
 */
public class ShishenHelper {
    /** The main hidden stem of each branch zi .. hai. */
    private static final int[] BENQI = {9, 5, 0, 1, 4, 2, 3, 5, 6, 7, 4, 8};

    private static int ofGan(int rigan, int gan) {
        return ShiShenUtils.shiShenTable[rigan][gan];
    }

    private static int ofZhi(int rigan, int zhi) {
        // Example: for the branch wu (6), BENQI gives stem 3, so the result is
        // shiShenTable[rigan][3].
        return ShiShenUtils.shiShenTable[rigan][BENQI[zhi]];
    }

    public static int getNianganShishenIndex(int rigan, int niangan) {
        return ofGan(rigan, niangan);
    }

    public static int getYueganShishenIndex(int rigan, int yuegan) {
        return ofGan(rigan, yuegan);
    }

    public static int getShiganShishenIndex(int rigan, int shigan) {
        return ofGan(rigan, shigan);
    }

    public static int getNianzhiShishenIndex(int rigan, int nianzhi) {
        return ofZhi(rigan, nianzhi);
    }

    public static int getYuezhiShishenIndex(int rigan, int yuezhi) {
        return ofZhi(rigan, yuezhi);
    }

    public static int getRizhiShishenIndex(int rigan, int rizhi) {
        return ofZhi(rigan, rizhi);
    }

    public static int getShizhiShishenIndex(int rigan, int shizhi) {
        return ofZhi(rigan, shizhi);
    }
}
