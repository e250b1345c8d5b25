/*
 * Drives LaunchManager's guide dialog and ShareManager's share dialog inside a Robolectric
 * activity, then checks what reaches their listeners. The helper listen registers a
 * LaunchToolsCallback on LaunchManager under a key. It turns each finish event into a string such
 * as "dialog true", so a test can compare the whole sequence at once. The share tests run
 * AsyncTask work inline and then idle the main looper, so the dialog exists before they look for
 * it.
 */
package com.velviria.core.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;

import com.velviria.core.share.data.ShareGuideData;
import com.velviria.core.share.listener.ShareListener;
import com.velviria.core.share.model.ShareParams;

import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.framework.Platform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class LaunchManagerTest {

    /**
     * Returns the list that the registered callback appends to. The caller unregisters the same
     * key when done, as the first test does.
     */
    private static List<String> listen(String key) {
        List<String> calls = new ArrayList<>();
        LaunchManager.getInstance().registerLaunchToolsCallback(key, new LaunchManager.LaunchToolsCallback() {
            @Override
            public void onLaunchActivityFinish(boolean isShow) {
                calls.add("activity " + isShow);
            }

            @Override
            public void onLaunchDialogFinish(boolean isShow) {
                calls.add("dialog " + isShow);
            }
        });
        return calls;
    }

    @Test
    public void aGuideDialogShowsOncePerImageAndReportsItsDismissal() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = listen("dialogTest");
        ShareGuideData data = new ShareGuideData();
        data.guideType = LaunchManager.TYPE_DIALOG;
        data.imgUrl = "https://files.example/guide/a.png";

        // The first call with this image URL shows the dialog and reports true.
        LaunchManager.getInstance().show(activity, data, true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        // Dialog.dismiss hands its listener work to the main looper. Idling here lets everything
        // the dismissal posts run before the next show call.
        ShadowLooper.idleMainLooper();
        // The same data again: the expected list has "dialog false" here, so an image whose dialog
        // was already shown is not shown a second time.
        LaunchManager.getInstance().show(activity, data, true);
        // A finished activity cannot host a dialog. The third call, with false as its last
        // argument, is also expected to report false.
        activity.finish();
        LaunchManager.getInstance().show(activity, data, false);
        LaunchManager.getInstance().unRegisterLaunchToolsCallback("dialogTest");

        assertEquals(List.of("dialog true", "dialog false", "dialog false"), calls);
    }

    @Test
    public void theShareDialogReportsACancelledShare() {
        // Makes AsyncTask bodies run on the calling thread as soon as they are executed. Their
        // results still come back through the main looper, hence the idle after showShareDialog.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        ShareParams params = new ShareParams();
        params.bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);

        ShareManager.getInstance().showShareDialog(activity, params, new ShareListener() {
            public void onStartShare(Platform platform) { calls.add("start"); }
            public void onComplete(Platform platform) { calls.add("complete"); }
            public void onError(Platform platform, Throwable throwable) { calls.add("error"); }
            public void onCancel(Platform platform) { calls.add("cancel"); }
        });
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Cancelling goes through the dialog's cancel path, not a platform share. The listener is
        // expected to hear only onCancel, never onStartShare or onComplete.
        dialog.cancel();
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("cancel"), calls);
    }

    @Test
    public void theShareDialogsMoreHandsTheImageToTheSystemShareSheet() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ResolveInfo chat = new ResolveInfo();
        chat.activityInfo = new ActivityInfo();
        chat.activityInfo.packageName = "com.example.chat";
        chat.activityInfo.name = "com.example.chat.ShareActivity";
        // Registers one activity for an image/png ACTION_SEND, so the package manager has a target
        // for the shared image.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/png"), chat);
        ShareParams params = new ShareParams();
        params.bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        params.title = "罗盘";

        ShareManager.getInstance().showShareDialog(activity, params, null);
        ShadowLooper.idleMainLooper();
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The first child of the dialog's content view is the "more" entry named in the trailing
        // comment.
        content.getChildAt(0).performClick(); // 更多

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("罗盘", send.getStringExtra(Intent.EXTRA_SUBJECT));
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The bitmap is handed over as a content Uri, and the params title becomes the subject of
        // the send intent wrapped in the chooser.
        assertEquals("content", image.getScheme());
    }
}
