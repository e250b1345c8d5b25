/*
 * Finds the life-palace branch of a birth. It converts the solar time with the lunar calendar
 * library, then looks up the palace's branch character in ZHI.
 */
package oms.mmc.app.baziyunshi.fortune;

import android.content.Context;

import com.nlf.calendar.Solar;

import java.util.Calendar;

/**
 * The life palace (命宫) of a birth.
 */
public class MinggongHelper {

    private static final String ZHI = "子丑寅卯辰巳午未申酉戌亥";

    /** The branch index (0 = zi .. 11 = hai) of the life palace of a solar birth time, by the lunar library's rule. */
    public static int getMinggongDizhiIndex(Context context, Calendar birth) {
        // Calendar months are 0-based, hence the + 1. Seconds are fixed at 0.
        String mingGong = Solar.fromYmdHms(birth.get(Calendar.YEAR), birth.get(Calendar.MONTH) + 1, birth.get(Calendar.DAY_OF_MONTH),
                birth.get(Calendar.HOUR_OF_DAY), birth.get(Calendar.MINUTE), 0).getLunar().getEightChar().getMingGong();
        // The palace's second character is its branch; indexOf gives -1 if that character is not
        // in ZHI.
        return ZHI.indexOf(mingGong.charAt(1));
    }
}
