/*
 * Converts a compass bearing in degrees into sector numbers counted clockwise from north.
 * getOrientationCode returns one of eight 45° codes, and getGeomancyIdByOrientation returns one of
 * 24 sectors of 15°; both return 0 for values outside 0–360. getFangweiIdByDegree uses the
 * eight-way code to pick a resource integer, and getOrientationById turns such a code into a label
 * from the fslp_fangxiangs array. Callers must bring bearings into 0–360 first, because negative
 * or larger values and NaN give 0.
 */
package com.velviria.fengshui.pass.utils;

import android.content.Context;
import android.content.res.Resources;

import com.velviria.fengshui.R;

public class OrientationUtils implements oms.mmc.config.AppConfig {

    /**
     * 获取方向的id
     */
    public static int getFangweiIdByDegree(Context context, float dress) {
        Resources res = context.getResources();
        // Codes 1 to 8 all return the same resource integer; a bearing outside the range (code 0)
        // returns 0.
        switch (getOrientationCode(dress)) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8: {
                return res.getInteger(R.integer.fslp_id_fx_shengqi);
            }
            default: {
                return 0;
            }
        }
    }

    /**
     * 通过度数获取所在的十五度分区编号（1-24），不在 0-360 范围内返回 0
     */
    public static int getGeomancyIdByOrientation(float dress) {
        // Sector 1 is centred on north and wraps across 0, covering [352.5, 360] and [0, 7.5). For
        // example, 5 and 355 give 1, 10 gives 2, and 180 gives 13. The mix of double and float
        // literals does not change any result, since every bound is exact in both types.
        if ((dress >= 0 && dress < 7.5) || (dress >= 352.5 && dress <= 360)) {
            return 1;
        } else if (dress >= 7.5 && dress < 22.5) {
            return 2;
        } else if (dress >= 22.5 && dress < 37.5) {
            return 3;
        } else if (dress >= 37.5 && dress < 52.5) {
            return 4;
        } else if (dress >= 52.5 && dress < 67.5) {
            return 5;
        } else if (dress >= 67.5 && dress < 82.5f) {
            return 6;
        } else if (dress >= 82.5f && dress < 97.5f) {
            return 7;
        } else if (dress >= 97.5f && dress < 112.5f) {
            return 8;
        } else if (dress >= 112.5f && dress < 127.5f) {
            return 9;
        } else if (dress >= 127.5f && dress < 142.5f) {
            return 10;
        } else if (dress >= 142.5f && dress < 157.5f) {
            return 11;
        } else if (dress >= 157.5f && dress < 172.5f) {
            return 12;
        } else if (dress >= 172.5f && dress < 187.5f) {
            return 13;
        } else if (dress >= 187.5f && dress < 202.5f) {
            return 14;
        } else if (dress >= 202.5f && dress < 217.5f) {
            return 15;
        } else if (dress >= 217.5f && dress < 232.5f) {
            return 16;
        } else if (dress >= 232.5f && dress < 247.5f) {
            return 17;
        } else if (dress >= 247.5f && dress < 262.5f) {
            return 18;
        } else if (dress >= 262.5f && dress < 277.5f) {
            return 19;
        } else if (dress >= 277.5f && dress < 292.5f) {
            return 20;
        } else if (dress >= 292.5f && dress < 307.5f) {
            return 21;
        } else if (dress >= 307.5f && dress < 322.5f) {
            return 22;
        } else if (dress >= 322.5f && dress < 337.5f) {
            return 23;
        } else if (dress >= 337.5f && dress < 352.5f) {
            return 24;
        } else {
            // Reached for negative values, values above 360 and NaN.
            return 0;
        }
    }

    public static String getOrientationById(Context context, int id) {
        // The label for id n is at index n-1, so the array needs at least eight entries, or ids
        // near 8 throw ArrayIndexOutOfBoundsException.
        String[] resArr = context.getResources().getStringArray(R.array.fslp_fangxiangs);
        switch (id) {
            case 1:
                return resArr[0];
            case 2:
                return resArr[1];
            case 3:
                return resArr[2];
            case 4:
                return resArr[3];
            case 5:
                return resArr[4];
            case 6:
                return resArr[5];
            case 7:
                return resArr[6];
            case 8:
                return resArr[7];
            default: {
                // Any other id, including 0 for an out-of-range bearing, yields an empty label.
                return "";
            }
        }
    }

    /**
     * 获得方向的代码（1-8，每 45 度一个方向，从北开始顺时针），不在 0-360 范围内返回 0
     */
    public static int getOrientationCode(float dress) {
        // Code 1 is centred on north and wraps across 0. Lower boundaries belong to the next
        // sector clockwise: 22.5 gives 2, 90 gives 3 and 350 gives 1.
        if ((337.5f < dress && dress <= 360f) || (0 <= dress && dress < 22.5f)) {

            return 1;
        } else if (22.5f <= dress && dress < 67.5f) {
            return 2;
        } else if (67.5f <= dress && dress < 112.5f) {
            return 3;
        } else if (112.5f <= dress && dress < 157.5f) {
            return 4;
        } else if (157.5f <= dress && dress < 202.5f) {
            return 5;
        } else if (202.5f <= dress && dress < 247.5f) {
            return 6;
        } else if (247.5f <= dress && dress < 292.5f) {
            return 7;
        } else if (292.5f <= dress && dress < 337.5f) {
            return 8;
        } else {
            // Negative values, values above 360 and NaN give 0.
            return 0;
        }
    }
}
