/*
 * Activities enter the list in onActivityCreated and leave it in onActivityDestroyed. The order is
 * therefore creation order, and an activity stays listed while paused, stopped or in the back
 * stack. init must run once: each call registers another callback, so every activity would be
 * added once per call.
 */
package com.velviria.fengshui.lib_base.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the list of the app's open activities, oldest first, once the Application has called init.
 */
public class Utils {

    /**
     * Stays empty until init has registered the callbacks.
     */
    private static final List<Activity> ACTIVITY_LIST = new ArrayList<>();

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ACTIVITY_LIST.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ACTIVITY_LIST.remove(activity);
            }
        });
    }

    public static List<Activity> getActivityList() {
        // Returns a copy, so callers can iterate over it or change it without touching the list
        // the callbacks keep updating.
        return new ArrayList<>(ACTIVITY_LIST);
    }
}
