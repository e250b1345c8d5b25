/*
 * Activity lifecycle callbacks that drive automatic tracking. Activities implementing
 * AppLogPickable mark the app's start and end. On creation they upload stored disk logs, start
 * their own collection and may emit $StartApp. On destruction they emit $EndApp, build logs for
 * upload and cancel the timed info upload task. Every activity, pickable or not, gets a page-view
 * timer that opens in onActivityStarted and closes as a $Scan event in onActivityStopped, both
 * keyed by DeviceInfo.getTimeKey.
 */
package com.velviria.lamandys.liba_datapick.e;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.velviria.lamandys.liba_datapick.DataPick;
import com.velviria.lamandys.liba_datapick.h.AppStore;
import com.velviria.lamandys.liba_datapick.i.DeviceInfo;
import com.velviria.lamandys.liba_datapick.i.PageTitles;
import com.velviria.lamandys.liba_datapick.i.SdkLogger;

import java.util.Map;

import org.json.JSONObject;

/**
 * Activity 生命周期回调
 */

public class LifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private boolean isSdkActivity(Activity activity) {
        return activity instanceof AppLogPickable;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (isSdkActivity(activity)) {
            // Stored disk records are uploaded before the activity starts its own collection.
            DataPick.getInstance().uploadDiskLogRecord();
            ((AppLogPickable) activity).startAppLogPick();
            //应用ID为O01时不自动统计StartApp
            if (!"O01".equals(AppStore.getManager().getAppId())) {
                if (!DataPick.getInstance().isCloseAutoTrackStartApp()) {
                    JSONObject jsonObject = new JSONObject();
                    DataPick.getInstance().autoTrack("$StartApp", jsonObject);
                }
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        String startTimeKey = DeviceInfo.getTimeKey(activity);
        DataPick.getInstance().addEventScanStart(startTimeKey);
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        try {
            // The PageTitles title is the default; a non-empty title registered in the scan map
            // under this activity's name key replaces it.
            String pageTitle = PageTitles.getPageTitle(activity, null);
            String nameKey = DeviceInfo.getNameKey(activity);
            Map<String, String> scanMap = DataPick.getInstance().getScanActivityMap();
            if (scanMap.containsKey(nameKey)) {
                String title = scanMap.get(nameKey);
                if (!TextUtils.isEmpty(title)) {
                    pageTitle = title;
                }
            }
            String endTimeKey = DeviceInfo.getTimeKey(activity);
            JSONObject properties = new JSONObject();
            properties.put("$title", pageTitle);
            properties.put("$screen_name", activity.getClass().getCanonicalName());
            SdkLogger.d("自动埋点:onActivityStopped:" + properties.toString());
            // Closes the timer opened in onActivityStarted under the time key for this activity
            // and reports $Scan with the title and class name.
            DataPick.getInstance().autoTrackTimerEnd(endTimeKey, "$Scan", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (isSdkActivity(activity)) {
            // The title map is cleared so titles registered for pages do not carry over once the
            // tracked activity is destroyed.
            DataPick.getInstance().getScanActivityMap().clear();
            JSONObject jsonObject = new JSONObject();
            DataPick.getInstance().autoTrack("$EndApp", jsonObject);
            DataPick.getInstance().buildLogBeforeUpload(false);
            DataPick.getInstance().cancelTimerUploadInfoTask();
        }
    }
}
