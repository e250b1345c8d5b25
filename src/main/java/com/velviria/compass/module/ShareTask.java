/*
 * Shares a captured image and text from an Activity. The constructor fixes a progress dialog whose
 * cancel also cancels the task, and onPreExecute shows that dialog. In the background,
 * captureBitmap tries the params' view, then their bitmap, then a saved screenshot file, then the
 * launcher icon. onPostExecute dismisses the dialog, trims the text to fit a link suffix, passes
 * image and text to AppHelper.shareImage and shows a success or failure dialog. Callers fill a
 * ShareParams, pass it in and call start once.
 */
package com.velviria.compass.module;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.velviria.compass.R;
import com.velviria.compass.utils.DialogUtils;
import com.velviria.compass.utils.PhotoStorageUtils;
import com.velviria.compass.utils.ViewUtils;

import com.velviria.fengshui.pass.utils.RegionConfig;

import java.io.File;

import oms.mmc.fu.core.ui.MainActivity;
import oms.mmc.os.AsyncTask;
import oms.mmc.util.AppHelper;
import oms.mmc.util.LogUtils;

public class ShareTask extends AsyncTask {

    private Activity activity = null;

    private ShareParams params = null;

    public ShareTask(Activity act, ShareParams item) {
        super();
        activity = act;
        params = item;
        // A dialog supplied by the caller is kept; otherwise one is inflated here. After this line
        // the dialog is never null, and onPreExecute, onShareResult and onCancelResult all rely on
        // that.
        params.dialog = params.dialog == null ? createProgressDialog() : params.dialog;
        // Cancelling the dialog (back key or a tap outside) cancels the task with interruption, so
        // the result goes to onCancelled instead of onPostExecute.
        params.dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                cancel(true);
            }
        });
    }

    private Dialog createProgressDialog() {
        View mLoadView = activity.getLayoutInflater().inflate(R.layout.layout_dialog_process, null);
        Dialog dialog = new Dialog(activity, R.style.FslpDialog2);
        dialog.setContentView(mLoadView);
        return dialog;
    }

    protected Bitmap captureBitmap(Void... params) {
        Bitmap bitmap = null;
        if (this.params.view != null) {
            // A width of 0 takes the view's own drawing cache at its current size; any other width
            // renders the view at width by height through ViewUtils.captureView. If that render
            // throws, the exception is logged and bitmap stays null, so the fallbacks below run.
            if (this.params.width == 0) {
                this.params.view.setDrawingCacheEnabled(true); // build cache
                bitmap = this.params.view.getDrawingCache();
            } else {
                try {
                    bitmap = ViewUtils.captureView(this.params.view, this.params.width, this.params.height, true);
                } catch (Exception e) {
                    LogUtils.error("分享失败!!", e);
                }
            }
        } else {
            bitmap = this.params.bitmap;
        }

        // Fallbacks when no bitmap was obtained: first the screenshot file in the photo directory,
        // named after MainActivity's simple name plus ".shot", then the launcher drawable.
        if (bitmap == null) {
            File file = new File(PhotoStorageUtils.getDirectory(activity) + File.separator + MainActivity.class.getSimpleName() + ".shot");
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher_lp);
            }
        }
        if (bitmap == null && activity != null && !activity.isFinishing()) {
            Looper.prepare();
            Toast.makeText(activity, R.string.fslp_dialog_err, Toast.LENGTH_SHORT).show();
            Looper.loop();
        }

        return bitmap;
    }

    /**
     * 启动分享
     */
    public void start() {
        // All input lives in ShareParams, so the task runs with an empty argument array.
        execute(new Void[0]);
    }

    /**
     * 分享结果
     */
    protected void onShareResult(Bitmap result) {
        super.onPostExecute(result);
        if (activity != null && !activity.isFinishing()) {
            this.params.dialog.dismiss();
            String text = this.params.content;
            if (!TextUtils.isEmpty(text)) {
                String link = RegionConfig.isGM(activity) ? AppHelper.getAlternateLink(activity) : AppHelper.getLink(activity);
                String suffix = activity.getString(R.string.fslp_share_suffix) + link;
                // 内容加后缀不超过140个字符
                int max = 140 - suffix.length();
                text = text.substring(0, text.length() + suffix.length() > 140 ? max : text.length()) + suffix;
            }

            // The image is compressed as JPEG at quality 60. The boolean that shareImage returns
            // decides which result dialog appears, and params.from tells that dialog which screen
            // the share came from.
            if (AppHelper.shareImage(activity, result, Bitmap.CompressFormat.JPEG, 60, "", this.params.title, text)) {
                DialogUtils.showShareSuccess(activity, this.params.from);
            } else {
                DialogUtils.showShareFailure(activity, this.params.from);
            }
            // The drawing cache is released only when captureBitmap turned it on (view set and
            // width 0). The bitmap is recycled even when the caller supplied it in params, so
            // callers must not use it after start.
            if (result != null) {
                if (this.params.view != null && this.params.width == 0) {
                    this.params.view.destroyDrawingCache();
                    this.params.view.setDrawingCacheEnabled(false);
                }
                result.recycle();
            }
        }
    }

    /**
     * 分享取消
     */
    protected void onCancelResult(Bitmap result) {
        super.onCancelled(result);
        // When the Activity is already finishing, the dismiss and the toast are both skipped.
        if (activity != null && !activity.isFinishing()) {
            params.dialog.dismiss();
            Toast.makeText(activity, R.string.fslp_dialog_cancel, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Bridges the raw-typed AsyncTask callbacks to the typed methods; onPostExecute and
        // onCancelled cast back to Bitmap in the same way.
        return captureBitmap((Void[]) params);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        params.dialog.show();
    }

    @Override
    protected void onPostExecute(Object result) {
        onShareResult((Bitmap) result);
    }

    @Override
    protected void onCancelled(Object result) {
        onCancelResult((Bitmap) result);
    }

    /** What to share and how: the view or bitmap to capture, the text, and the screen it comes from. */
    public static class ShareParams {
        /** The screen the share starts from; the share result dialogs name it. */
        public enum From {
            FENGSHUI, LIUNIAN
        }

        public Dialog dialog;
        public View view;
        /** 0 takes the view's drawing cache at its own size. */
        public int width;
        public int height;
        public Bitmap bitmap;
        public int backgroundRes;
        public int backgroundRepeatRes;
        public String title;
        public String content;
        public String shareUrl;
        public From from;
    }
}
