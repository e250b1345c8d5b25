/*
 * Shows a launch screen for an image-backed guide, either as a full activity or as a dialog over
 * the current activity, and reports the outcome to registered listeners. Callers first fetch guide
 * data with loadData, which hands off to ShareDataLoader, and later call showGuide. showGuide
 * reads the stored data, makes sure the image is in the local cache (downloading it with OkGo if
 * not), and then show() starts LaunchActivity or opens LaunchDialog depending on the data's guide
 * type. Results go to every LaunchToolsCallback through the two notify methods, where false means
 * nothing was shown. The optional repeat check keeps a per-image boolean flag in the default
 * SharedPreferences.
 */
package com.velviria.core.share;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.velviria.core.action.messagehandle.DefaultMessageHandler;
import com.velviria.core.action.messagehandle.MessageHandler;
import com.velviria.core.share.data.LaunchDialogManager;
import com.velviria.core.share.data.ShareDataLoader;
import com.velviria.core.share.data.ShareGuideData;
import com.velviria.core.share.data.ShareImageCache;
import com.velviria.core.share.ui.LaunchActivity;
import com.velviria.core.share.ui.LaunchDialog;

import java.util.HashMap;
import java.util.Map;

import oms.mmc.util.AppPropertyUtils;

public class LaunchManager {

    /**
     * 以Activity形式加载
     */
    public static final int TYPE_ACT = 1;
    /**
     * 以Dialog形式加载
     */
    public static final int TYPE_DIALOG = 2;

    /**
     * Zero-length array used only as the monitor for creating the singleton.
     */
    private static final int[] lock = new int[0];
    private static LaunchManager instance;

    private MessageHandler messageHandler;

    private LaunchCallback launchCallback;
    private DialogCallback dialogCallback;
    private Map<String, LaunchToolsCallback> launchToolsCallbacks = new HashMap<>();

    private LaunchManager() {
    }

    /**
     * Creates the instance lazily; the second null check inside the lock stops two threads that
     * both saw null from each building their own instance.
     */
    public static LaunchManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new LaunchManager();
                }
            }
        }
        return instance;
    }

    public void cancel() {
        ShareDataLoader.cancel();
        LaunchDialogManager.close();
    }

    /**
     * Falls back to a DefaultMessageHandler when showGuide has not set one yet, and keeps it for
     * later calls.
     */
    public MessageHandler getMessageHandler() {
        if (this.messageHandler == null) {
            messageHandler = new DefaultMessageHandler();
        }
        return this.messageHandler;
    }

    public DialogCallback getOnDialogCallback() {
        return this.dialogCallback;
    }

    public LaunchCallback getOnLaunchCallback() {
        return this.launchCallback;
    }

    /**
     * 设置请求开屏数据
     */
    public void loadData(Activity act, int type) {
        loadData(act, type, false, null);
    }

    public void loadData(Activity act, int type, DownloadCallback callback) {
        loadData(act, type, false, callback);
    }

    /**
     * checkRepeat and callback pass unchanged to ShareDataLoader.reqData; the shorter overloads
     * pass false and, in the two-argument form, a null callback.
     */
    public void loadData(Activity act, int type, boolean checkRepeat, DownloadCallback callback) {
        ShareDataLoader.reqData(act, type, checkRepeat, callback);
    }

    /**
     * Reports an activity-mode outcome to every registered callback; calls follow HashMap
     * iteration order, not registration order.
     */
    public void notifyOnLaunchActivityFinish(boolean flag) {
        for (Map.Entry<String, LaunchToolsCallback> entry : this.launchToolsCallbacks.entrySet()) {
            if (entry != null) {
                entry.getValue().onLaunchActivityFinish(flag);
            }
        }
    }

    /**
     * Dialog-mode counterpart; in the code shown, true arrives only from the dialog's dismiss
     * listener in show().
     */
    public void notifyOnLaunchDialogFinish(boolean flag) {
        for (Map.Entry<String, LaunchToolsCallback> entry : this.launchToolsCallbacks.entrySet()) {
            entry.getValue().onLaunchDialogFinish(flag);
        }
    }

    /**
     * put replaces any callback already stored under the same key, so each key holds at most one
     * callback.
     */
    public void registerLaunchToolsCallback(String key, LaunchToolsCallback callback) {
        this.launchToolsCallbacks.put(key, callback);
    }

    public LaunchManager setOnDialogCallback(DialogCallback callback) {
        this.dialogCallback = callback;
        return this;
    }

    public LaunchManager setOnLaunchCallback(LaunchCallback callback) {
        this.launchCallback = callback;
        return this;
    }

    /**
     * The form is chosen by data.guideType, not by the type passed to showGuide; any value other
     * than TYPE_ACT or TYPE_DIALOG does nothing and notifies nobody.
     */
    public void show(Activity activity, ShareGuideData data, boolean checkRepeat) {
        int type = data.guideType;
        if (type == TYPE_ACT) {

            if (checkRepeat) {  //需要限制重复显示
                String key = data.imgUrl.replace("/", "_").replace(":", "&");
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
                boolean isClosed = sp.getBoolean(key, false);
                if (isClosed) {
                    notifyOnLaunchActivityFinish(false);
                    return;
                }
                // The flag is written before the screen opens, so each image URL is shown at most
                // once on this device; a later call returns early with false.
                sp.edit().putBoolean(key, true).apply();
            }

            Intent intent = new Intent(activity, LaunchActivity.class);
            // NEW_TASK is added to the intent, and the extras pass action, content, image URL and
            // show time on to LaunchActivity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("action", data.action);
            intent.putExtra("actioncontent", data.actionContent);
            intent.putExtra("img_url", data.imgUrl);
            intent.putExtra("show_time", data.showTime);
            activity.startActivity(intent);
            activity.overridePendingTransition(com.velviria.core.launch.R.anim.fade_in, com.velviria.core.launch.R.anim.fade_out);
        } else if (type == TYPE_DIALOG) {
            // A dialog cannot be attached to a finishing activity, so the outcome is reported as
            // not shown.
            if (activity.isFinishing()) {
                notifyOnLaunchDialogFinish(false);
                return;
            }
            if (checkRepeat) {  //需要限制重复显示
                String key = data.imgUrl.replace("/", "_").replace(":", "&");
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
                boolean isClosed = sp.getBoolean(key, false);
                if (isClosed) {
                    notifyOnLaunchDialogFinish(false);
                    return;
                }
                sp.edit().putBoolean(key, true).apply();
            }

            LaunchDialog launchDialog = new LaunchDialog(activity, data);
            launchDialog.show();
            // The listener is attached after show(); any dismissal, for whatever reason, reports
            // true.
            launchDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface arg0) {
                    LaunchManager.this.notifyOnLaunchDialogFinish(true);
                }
            });
        }
    }

    /**
     * 展示开屏图
     */
    public void showGuide(Activity act, int type, MessageHandler messageHandler) {
        // Sets the default repeat policy: the activity form never checks and the dialog form
        // always checks. Any other type throws IllegalArgumentException before any work is done.
        boolean needCheckRepeat;
        if (type == TYPE_ACT) {
            needCheckRepeat = false;
        } else if (type == TYPE_DIALOG) {
            needCheckRepeat = true;
        } else {
            throw new IllegalArgumentException("动态启动图类型只能为1或者2");
        }
        showGuide(act, type, needCheckRepeat, messageHandler);
    }

    public void showGuide(Activity activity, int type, boolean checkRepeat, MessageHandler messageHandler) {
        // Replaces the handler returned by getMessageHandler on every call; a null argument
        // becomes a fresh default.
        this.messageHandler = messageHandler == null ? new DefaultMessageHandler() : messageHandler;

        // Reads the data that loadData stored earlier. A null result ends the flow with a false
        // outcome for the type, and a type other than 1 or 2 notifies nobody.
        final ShareGuideData guideData = ShareDataLoader.getData(activity, type);
        if (guideData == null) {
            if (type == TYPE_ACT) {
                notifyOnLaunchActivityFinish(false);
            } else if (type == TYPE_DIALOG) {
                notifyOnLaunchDialogFinish(false);
            }
            return;
        }

        final boolean needCheckRepeat = checkRepeat;

        ShareImageCache shareImageCache = new ShareImageCache(activity);
        // A cached image is shown right away; otherwise the image is downloaded first and show()
        // runs from the callback.
        if (shareImageCache.isImageExist(guideData.imgUrl)){
            show(activity, guideData, needCheckRepeat);
        }else {
            Request okGoRequest = OkGo.get(guideData.imgUrl);
            //网络请求的tag，以为作为唯一标识,可用于取消网络请求的操作
            okGoRequest.tag("LoadLocalNetData");
            okGoRequest.execute(new BitmapCallback() {
                @Override
                public void onSuccess(Response<Bitmap> response) {
                    // If the activity is gone when the download finishes, the flow stops without
                    // notifying anyone.
                    if (AppPropertyUtils.isFinishing(activity)) {//添加保护判断，如果外面 Activity 被销毁了，就不往下执行了。
                        return;
                    }
                    Bitmap bitmap = response.body();
                    // A null body still goes on to show(); only the caching step is skipped.
                    if (bitmap != null) {
                        ShareImageCache shareImageCache = new ShareImageCache(activity);
                        shareImageCache.saveImage(guideData.imgUrl,bitmap);
                    }
                    show(activity, guideData, needCheckRepeat);
                }
                @Override
                public void onError(Response<Bitmap> response) {
                    super.onError(response);
                    // The outcome is reported using the type argument, not guideData.guideType.
                    if (type == TYPE_ACT) {
                        LaunchManager.this.notifyOnLaunchActivityFinish(false);
                    } else if (type == TYPE_DIALOG) {
                        LaunchManager.this.notifyOnLaunchDialogFinish(false);
                    }
                }
            });
        }
    }

    /**
     * 注销掉指定的key
     */
    public void unRegisterLaunchToolsCallback(String key) {
        // Removing a key that is not registered has no effect.
        if (this.launchToolsCallbacks.containsKey(key)) {
            this.launchToolsCallbacks.remove(key);
        }
    }


    /**
     * Receives the outcomes from notifyOnLaunchActivityFinish and notifyOnLaunchDialogFinish;
     * isShow is false whenever that step was skipped.
     */
    public interface LaunchToolsCallback {

        void onLaunchActivityFinish(boolean isShow);

        void onLaunchDialogFinish(boolean isShow);
    }

    /**
     * Stored by setOnLaunchCallback and returned by getOnLaunchCallback; nothing in this class
     * calls it.
     */
    public static interface LaunchCallback {

        void click(int event);

        void dimiss(int event);

        void show(int event);
    }

    /**
     * Stored by setOnDialogCallback and returned by getOnDialogCallback; nothing in this class
     * calls it.
     */
    public static interface DialogCallback {

        void onDialogClick(int event, ShareGuideData data);

        void onDialogDismiss(int event, ShareGuideData data);

        void onDialogShow(int event, ShareGuideData data);
    }

    /**
     * Passed through loadData to ShareDataLoader.reqData; this class never calls it.
     */
    public interface DownloadCallback {

        void downloadFailOrNull();

        void showGuide();
    }
}
