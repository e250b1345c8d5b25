/*
 * Shows a two-button alert unless the user is a member or the activity is finishing, and reports
 * whether it did.
 */
package com.velviria.cangbaoge.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.velviria.cangbaoge.helper.AppConfig;
import com.velviria.cangbaoge.listener.CangBaoGeClick;

/**
 * 离开圣品页时的会员挽留弹窗：非会员时显示，“开通会员”交给宿主的 gotoVip，“离开”结束页面
 */
public class VipDialog {

	/**
	 * @return 是否显示了弹窗；会员不显示
	 */
	public static boolean show(final Activity activity, String title, String content, String buttonText, final String from) {
		final AppConfig config = AppConfig.getInstance(activity);
		// A finishing activity's window can no longer host a dialog, so the dialog is skipped just
		// as it is for members.
		if (config.isVip() || activity.isFinishing()) {
			return false;
		}
		new AlertDialog.Builder(activity)
				.setTitle(title)
				.setMessage(content)
				.setPositiveButton(TextUtils.isEmpty(buttonText) ? "开通会员" : buttonText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The handler is read at tap time; if there is none, the tap only closes
						// the dialog.
						CangBaoGeClick click = config.getCangBaoGeClick();
						if (click != null) {
							click.gotoVip(activity, from);
						}
					}
				})
				.setNegativeButton("离开", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				})
				.show();
		return true;
	}
}
