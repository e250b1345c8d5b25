/*
 * Handles the settings rows by view id. The dialog is always dismissed first; then the matching
 * row opens the market, the rating page, a version toast or the feedback screen.
 */
package oms.mmc.fu.core.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import oms.mmc.fu.core.R;
import oms.mmc.fu.core.util.VersionUtils;
import oms.mmc.umeng.feedback.FeedBackActivity;
import oms.mmc.util.AppUtils;

/** The rows of MainActivity's settings dialog: more apps, rating, about, feedback. */
class SettingItemClickListener implements View.OnClickListener {
	private final Activity activity;
	private final Dialog dialog;

	SettingItemClickListener(Activity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Dismissing comes before the id check, so a tap on a view matching no row still closes
		// the dialog.
		dialog.dismiss();
		int id = v.getId();
		if (id == R.id.fy_main_setting_talvavan) {
			AppUtils.goToMarket(activity);
		} else if (id == R.id.fy_main_setting_rate) {
			AppUtils.openMarketRating(activity);
		} else if (id == R.id.fy_main_setting_about) {
			// The version name gets a V in front. When VersionUtils returns an empty string, only
			// "V" shows.
			Toast.makeText(activity, "V" + VersionUtils.getVersionName(activity), Toast.LENGTH_LONG).show();
		} else if (id == R.id.fy_main_setting_feedback) {
			activity.startActivity(new Intent(activity, FeedBackActivity.class));
		}
	}
}
