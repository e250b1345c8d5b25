/*
 * Maps a lunar hour index to an entry of the oms_mmc_time array, or to empty text when the hour is
 * unknown.
 */
package oms.mmc.fortunetelling.independent.elrevan.provider;

import android.content.Context;

import oms.mmc.fortunetelling.fate.ziweicore.R;

public class LunarTimeFormatter {

	public static String getLunarTimeStringZaowan(Context context, int time, boolean not_more_12_oclock, boolean unknownTime) {
		if (unknownTime)
			return "";
		// Index 12 becomes 0 unless not_more_12_oclock is set; with the flag set, 0 becomes 13.
		if (!not_more_12_oclock && time == 12) {
			time = 0;
		} else if (not_more_12_oclock && time == 0) {
			time = 13;
		}

		return context.getResources().getStringArray(R.array.oms_mmc_time)[time];
	}
}
