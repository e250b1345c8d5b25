/*
 * Lazily creates one shared holder for the application-level Context. get() throws until
 * ApplicationContextProvider.appContext is set, and getContext or getApplication give nothing
 * useful before attachContext runs.
 */
package com.velviria.fengshui.lib_base.contextprovider;

import android.app.Application;
import android.content.Context;

public class AppContextHolder {
    private static volatile AppContextHolder instance;
    private Context context;

    public static AppContextHolder get() {
        // Double-checked locking: the volatile field lets this unlocked check see a fully built
        // instance, and the inner check stops two threads from both constructing one.
        if (instance == null) {
            synchronized (AppContextHolder.class) {
                if (instance == null) {
                    if (ApplicationContextProvider.appContext == null) {
                        throw new IllegalStateException("context == null");
                    }
                    instance = new AppContextHolder();
                }
            }
        }
        return instance;
    }

    public void attachContext(Context context) {
        // Storing only the application context means a passed-in Activity is never retained.
        this.context = context.getApplicationContext();
    }

    public Application getApplication() {
        return (Application) context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
