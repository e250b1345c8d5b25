/*
 * Maps each of five one-character strings to its drawable, falling back to the 金 image for any
 * other text; a null argument throws NullPointerException from the equals call.
 */
package com.velviria.fengshui.pass.utils;

import com.velviria.fengshui.R;

public class WuXingImageHelper {

    public static int getWuXingImg(String wuxing){
        int imgRes = R.drawable.fslp_mingpan_jin;
        if (wuxing.equals("金")) {
            imgRes = R.drawable.fslp_mingpan_jin;
        } else if (wuxing.equals("木")) {
            imgRes = R.drawable.fslp_mingpan_mu;
        }else if (wuxing.equals("水")) {
            imgRes = R.drawable.fslp_mingpan_shui;
        }else if (wuxing.equals("火")) {
            imgRes = R.drawable.fslp_mingpan_huo;
        }else if (wuxing.equals("土")) {
            imgRes = R.drawable.fslp_mingpan_tu;
        }
        return imgRes;
    }
}
