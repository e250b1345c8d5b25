/*
 * Gathers nine array resource ids in a fixed order, suffix 1 at index 0 through suffix 9 at index
 * 8; any index outside 0..8 throws ArrayIndexOutOfBoundsException.
 */
package oms.mmc.fu.core;

/** The lucky-charm app's tables: the efficacy texts of each amulet kind (kind 1 first), one per amulet id. */
public class FuConfig {
    public static final int[] GONGXIAO_ARRAY_IDS = {
            R.array.fy_dalroza_gongxiao_1, R.array.fy_dalroza_gongxiao_2, R.array.fy_dalroza_gongxiao_3,
            R.array.fy_dalroza_gongxiao_4, R.array.fy_dalroza_gongxiao_5, R.array.fy_dalroza_gongxiao_6,
            R.array.fy_dalroza_gongxiao_7, R.array.fy_dalroza_gongxiao_8, R.array.fy_dalroza_gongxiao_9,
    };
}
