/* Stand-in for the maker's UI SDK class oms.mmc.viewpaper.model.GuideConfig: the first-run guide's
 * settings (page images, dot images, ad page background, app key, whether the ad page loads and was shown) and
 * the stored flag telling whether the guide was already gone through. */
package oms.mmc.viewpaper.model;

import android.content.Context;

public class GuideConfig {

    private static final String PREFS = "oms_mmc_guide";
    private static final String KEY_NOT_FIRST = "guide_not_first";
    private static GuideConfig instance;

    private int[] guideImage;
    private int[] pointImage;
    private int adInfoBg;
    private String appkey;
    private boolean isLoadGuide;
    private boolean adShown;

    public static synchronized GuideConfig getIntance() {
        if (instance == null) {
            instance = new GuideConfig();
        }
        return instance;
    }

    /** True once the guide has been gone through (setNotFirst), so it need not show again. */
    public static boolean isFirstAction(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_NOT_FIRST, false);
    }

    public static void setNotFirst(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_NOT_FIRST, true).apply();
    }

    public int[] getGuideImage() {
        return guideImage;
    }

    public void setGuideImage(int[] guideImage) {
        this.guideImage = guideImage;
    }

    public int[] getPointImage() {
        return pointImage;
    }

    public int getAdInfoBg() {
        return adInfoBg;
    }

    public void setAdInfoBg(int adInfoBg) {
        this.adInfoBg = adInfoBg;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public boolean getIsLoadGuide() {
        return isLoadGuide;
    }

    public void setIsLoadGuide(boolean isLoadGuide) {
        this.isLoadGuide = isLoadGuide;
    }

    public void setAdShown(boolean adShown) {
        this.adShown = adShown;
    }
}
