/* Stand-in for the maker's UI SDK class oms.mmc.viewpaper.model.GuidePageModel: whether the first-run
 * guide pages were already shown (the GuideConfig flag). */
package oms.mmc.viewpaper.model;

import android.content.Context;

public class GuidePageModel {

    public static boolean isShown(Context context) {
        return GuideConfig.isFirstAction(context);
    }
}
