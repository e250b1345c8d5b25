/*
 * Static helpers for the month reading: the palace indexes of a palace's group, a star's display
 * name with its linked transformation, and a fortune lookup that answers null for every input. The
 * methods share no state and may be called in any order.
 */
package oms.mmc.fortunetelling.independent.ziwei.chart;

import android.content.Context;

import oms.mmc.fortunetelling.independent.elrevan.data.MingGongFactory;
import oms.mmc.fortunetelling.independent.elrevan.data.Star;

/**
 * Helpers of the month reading (LiuYueYunChengActivity) on the old chart engine.
 */
public class ChartUtils {

	/** A palace's san fang si zheng: itself, its two trines and the palace opposite. */
	public static int[] getRelatedGongIndexes(int index) {
		// Offsets 4 and 8 are the trines and 6 is the opposite palace, each wrapped into twelve:
		// index 10 gives 10, 2, 6 and 4.
		return new int[]{MingGongFactory.wrapIndex(index, 12), MingGongFactory.wrapIndex(index + 4, 12),
				MingGongFactory.wrapIndex(index + 8, 12), MingGongFactory.wrapIndex(index + 6, 12)};
	}

	/** A month star's name with the transformation it brings (月禄 化禄), for the item of the reading. */
	public static String describeStar(Context context, Star star, int item) {
		if (star == null || star.getName() == null) {
			return null;
		}
		// When the star has a linked star with a name, that name is appended after a space;
		// otherwise only the star's own name is returned.
		Star hua = star.getLinkedStar();
		return hua == null || hua.getName() == null ? star.getName() : star.getName() + " " + hua.getName();
	}

	/**
	 * The month's fortune (score true: its score) of a reading item whose palace holds this major
	 * star in this branch. The module ships no table of these, so there is none: the item shows
	 * no fortune text and its score is the month chart's alone.
	 */
	public static String findYunShi(Context context, String starName, String diZhi, int item, boolean score) {
		// Callers must treat the null as no text and no score of their own.
		return null;
	}
}
