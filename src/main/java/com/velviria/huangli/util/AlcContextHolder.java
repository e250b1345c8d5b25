/*
 * Holds one process-wide application context that init sets and release clears; alc() returns null
 * before init and after release.
 */
package com.velviria.huangli.util;

import android.content.Context;

public class AlcContextHolder {

    private Context appContext;

    private AlcContextHolder(){}

    private static AlcContextHolder INSTANCE = new AlcContextHolder();

    public static AlcContextHolder me() {
        return INSTANCE;
    }

    public Context alc() {
        return appContext;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public void release() {
        this.appContext = null;
    }


}
