/*
 * Small UI and storage helpers. They send analytics events through MobclickAgent, show short or
 * custom-length toasts, build image file paths in a "luopan" folder, and wire a side-menu button
 * that broadcasts an open-menu request. The plain toast overloads pass LENGTH_SHORT on to
 * fslpToast.
 */
package com.velviria.fengshui.lib_base.utils;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.velviria.fengshui.lib_base.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import oms.mmc.util.BaseUtils;

public class CommonUtils extends BaseUtils {

    /**
     * One key sends an event by ID. Two keys send the ID with the second key as its label. Zero
     * keys, or three or more, report nothing.
     */
    public static void addTongji(Context context, String... key) {
        StringBuilder keyString = new StringBuilder();
        if (key.length == 1) {
            MobclickAgent.onEvent(context, key[0]);
            keyString.append(key[0]);
        }
        if (key.length == 2) {
            keyString.append(key[0]);
            keyString.append(",");
            keyString.append(key[1]);
            MobclickAgent.onEvent(context, key[0], key[1]);
        }
    }

    public static void fslpToast(Context context, @StringRes int strID, int duration) {
        Toast.makeText(context, strID, duration).show();
    }

    public static void fslpToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    /**
     * Uses the app's external files dir. If the luopan folder already exists, each entry in it is
     * deleted first; File.delete fails on a non-empty subfolder. Returns a file named "<current
     * millis>.png" that has not been created yet.
     */
    public static File getPackageFile(Context context) {
        File dir = context.getExternalFilesDir(null);
        File file = new File(dir, "luopan");
        if (!file.exists()) {
            file.mkdirs();
        } else {
            File[] files = file.listFiles();
            for (File f : files) {
                f.delete();
            }
        }
        return new File(file, System.currentTimeMillis() + ".png");
    }

    /**
     * Prefers the shared external storage root and falls back to the app's external files dir only
     * when the root does not exist. Unlike getPackageFile, it keeps earlier files in the folder.
     */
    public static File getTmpFile(Context context) {
        File dir = Environment.getExternalStorageDirectory();
        if (!dir.exists()) {
            dir = context.getExternalFilesDir(null);
        }
        File file = new File(dir, "luopan");

        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(file, System.currentTimeMillis() + ".jpg");
    }

    /**
     * Each click on the view sends the open-menu broadcast through BroadcastHelper.
     */
    public static void setLeftMenu(View v) {
        v.setBackgroundResource(R.drawable.fslp_rukou_slidmenu_login);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BroadcastHelper.sendOpenMenuCast();
            }
        });
    }

    public static void toast(Context context, @StringRes int strID) {
        fslpToast(context, strID, Toast.LENGTH_SHORT);
    }

    public static void toast(Context context, String text) {
        fslpToast(context, text, Toast.LENGTH_SHORT);
    }
}
