/*
 * Static shortcuts over Android resources. Most methods go through the resources of the context
 * held in FslpBaseApplication.mContext; the identifier and dp helpers use the context that is
 * passed in.
 */
package com.velviria.huangli.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.ArrayRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.velviria.fengshui.lib_base.FslpBaseApplication;

public class ResUtils {
    public static Resources getResources() {
        // Every method without a context parameter depends on this field being set before it is
        // called.
        return FslpBaseApplication.mContext.getResources();
    }


    public static Drawable getDrawable(@DrawableRes int resId) {
        return getResources().getDrawable(resId);
    }
 
    public static String getString(@StringRes int resId) {
        return getResources().getString(resId);
    }


    public static int getColor(int colorRes) {
        return getResources().getColor(colorRes);
    }

    public static String[] getStringArray(@ArrayRes int arrayRes) {
        return getResources().getStringArray(arrayRes);
    }

    public static int[] getIntArray(@ArrayRes int arrayRes) {
        return getResources().getIntArray(arrayRes);
    }

    public static int getDimen(@DimenRes int dimenRes) {
        // Converts the dimension to whole pixels for the current density.
        return getResources().getDimensionPixelSize(dimenRes);
    }


    public static int getIdentifier(Context context, String idType) {
        return getIdentifier(context, "id", idType);
    }

    public static int getIdentifier(Context context, String type, String idType) {
        Resources resources = context.getResources();
        // Returns 0 when no resource with that name and type exists in the app's package.
        return resources.getIdentifier(idType, type, context.getPackageName());
    }

    public static int getIdentifier(String idName, String idType, String packageName) {
        return getResources().getIdentifier(idName, idType, packageName);
    }

    public static int getDrawableId(Context context, String idType) {
        return getIdentifier(context, "drawable", idType);
    }

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round; e.g. 16dp at density 2.75 gives 44.5, which becomes
        // 44.
        return (int) (dpValue * scale + 0.5f);
    }


    public static int getDrawableId(String drawName, String pkgName) {
        Resources resources = getResources();
        int id = resources.getIdentifier(drawName,"drawable",pkgName);
        if (id == 0) {
            id = resources.getIdentifier(drawName, "drawable", pkgName);
        }
        return id;
    }

    public static int getDayDrawableLarge(Context context, int day) {
        Resources resources = context.getResources();
        // Builds the name from the day number, e.g. day 5 looks up "alc_wdt_solar_5", and returns
        // 0 when there is no match.
        return resources.getIdentifier("alc_wdt_solar_" + day, "drawable", context.getPackageName());
    }


    /**
     * A call with only a resource id picks the single-argument overload, so this runs only when
     * format arguments are given.
     */
    public static String getString(int resId, Object... formatArgs){
       return getResources().getString(resId,formatArgs);
    }

    public static String getArrayString(int resId, int index){
        return getResources().obtainTypedArray(resId).getString(index);
    }



}
