/*
 * Builds a bitmap for sharing on a worker thread, shows a progress dialog while it runs, then
 * opens the share screen with that image, a title and text cut to fit. The constructor makes sure
 * a dialog exists and links its cancel to cancelling the task. share() starts the task,
 * onPreExecute shows the dialog, and doInBackground picks the image. Either onPostExecute or
 * onCancelled then dismisses the dialog. All inputs come from a ShareParams object that the task
 * reads and also writes its dialog into.
 */
package com.velviria.fengshui.pass.module;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.ui.activity.MainActivity;
import com.velviria.fengshui.pass.utils.RegionConfig;
import com.velviria.fengshui.pass.utils.StorageDirUtils;
import com.velviria.fengshui.pass.utils.ImageUtils;

import java.io.File;

import oms.mmc.util.AppPropertyUtils;
import oms.mmc.util.LogUtil;
import oms.mmc.os.AsyncTask;

/**
 * 生成分享图片并打开分享界面
 * 
 */
public class ShareTask extends AsyncTask<Void, Integer, Bitmap> {

	private Activity activity = null;
	private ShareParams shareParams = null;

	/**
	 * activity is assigned before createDialog runs, because that method inflates its layout
	 * through the activity. Cancelling the dialog cancels the task with interruption, so
	 * onCancelled runs instead of onPostExecute.
	 */
	public ShareTask(Activity activity, ShareParams shareParams) {
		this.activity = activity;
		this.shareParams = shareParams;
		if (shareParams.dialog == null) {
			shareParams.dialog = createDialog();
		}
		shareParams.dialog.setOnCancelListener(new Dialog.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				ShareTask.this.cancel(true);
			}
		});
	}

	/**
	 * 产生ProgressDialog
	 */
	private Dialog createDialog() {
		View mDialogView = activity.getLayoutInflater()
				.inflate(R.layout.layout_dialog_process, null);
		Dialog mDialog = new Dialog(activity, R.style.FslpDialog2);
		mDialog.setContentView(mDialogView);
		return mDialog;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		shareParams.dialog.show();
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		// The image is chosen in this order: the view's own drawing cache when mainBgResId is 0;
		// otherwise the view drawn by ImageUtils over the main and repeat backgrounds; otherwise
		// sharedBitmap when no view is given.
		Bitmap bmp = null;
		if (shareParams.sharedView != null) {
			if (shareParams.mainBgResId == 0) {
				shareParams.sharedView.setDrawingCacheEnabled(true);
				bmp = shareParams.sharedView.getDrawingCache();
			} else {
				try {
					int mainBgResId = shareParams.mainBgResId;
					View layout = shareParams.sharedView;
					int bgId = shareParams.repeatBgResId;
					bmp = ImageUtils.getBitmap(layout, mainBgResId, bgId, true);
				} catch (Exception e) {
					LogUtil.e("分享失败!!", e);
				}
			}
		} else {
			bmp = shareParams.sharedBitmap;
		}
		if (bmp == null) {
			// The first fallback is a cached screenshot file named after MainActivity with a .shot
			// extension; the second is the launcher icon.
			File shotFile = new File(
					StorageDirUtils.getCacheDir(activity) + File.separator + MainActivity.class.getSimpleName() + ".shot");
			bmp = BitmapFactory.decodeFile(shotFile.getAbsolutePath());
			if (bmp == null) {
				bmp = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher_lp);
			}
		}
		if (bmp == null) {
			if (activity != null && !activity.isFinishing()) {
				// This runs on the worker thread, so a Looper must be prepared before a Toast can
				// be shown here.
				Looper.prepare();
				Toast.makeText(activity, R.string.fslp_dialog_err, Toast.LENGTH_SHORT).show();
				Looper.loop();
			}
		}
		return bmp;
	}

	@Override
	protected void onCancelled(Bitmap bitmap) {
		super.onCancelled(bitmap);
		if (activity != null && !activity.isFinishing()) {
			shareParams.dialog.dismiss();
			Toast.makeText(activity, R.string.fslp_dialog_cancel, Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
		if (activity != null && !activity.isFinishing()) {
			shareParams.dialog.dismiss();
			// Non-empty text gets a region-specific download link appended after a localized
			// suffix. The text is cut so that the whole string fits in 140 characters: with a
			// 40-character suffix plus link and 120 characters of content, len becomes 100 and the
			// result is 140 long. Empty content is shared as it is, without the link.
			String content = "";
			content = shareParams.sharedContent;
			if (!TextUtils.isEmpty(content)) {
				String appDownloadurl = "";
				if (RegionConfig.isGM(activity)) {
					appDownloadurl = AppPropertyUtils
							.getGmShareUrl(activity);
				} else {
					appDownloadurl = AppPropertyUtils
							.getCnShareUrl(activity);
				}
				String appDownloadTxt = activity
						.getString(R.string.fslp_share_suffix);
				appDownloadTxt += appDownloadurl;
				int appDownloadTxtlen = appDownloadTxt.length();
				int len = content.length();
				if ((len + appDownloadTxtlen) > 140) {
					len = 140 - appDownloadTxtlen;
				}
				content = content.substring(0, len) + appDownloadTxt;
			}
			// The image is handed over as JPEG at quality 90, with an empty string in the fourth
			// argument.
			AppPropertyUtils.goSharePhoto(
					activity, result, Bitmap.CompressFormat.JPEG, 90, "",
					shareParams.sharedTitle, content);
			// The bitmap is recycled here once shared, unless it is the shared view's drawing cache.
			if (result != null && !(shareParams.sharedView != null && result == shareParams.sharedView.getDrawingCache())) {
				result.recycle();
			}
		}
	}

	public void share() {
		this.execute();
	}

	/**
	 * Inputs for one share. sharedView takes priority over sharedBitmap, and mainBgResId 0 means
	 * the view is captured from its drawing cache without backgrounds. A null dialog is replaced
	 * by the task's default progress dialog. The from field defaults to LIUNIAN and is not read by
	 * the task.
	 */
	public static class ShareParams {
		public enum From {
			LIUNIAN, FSZS, FENGSHUI
		}

		public From from = From.LIUNIAN;
		public Dialog dialog;
		public String sharedContent;
		public String sharedTitle;
		public int mainBgResId;
		public Bitmap sharedBitmap;
		public View sharedView;
		public int repeatBgResId;
	}
}
