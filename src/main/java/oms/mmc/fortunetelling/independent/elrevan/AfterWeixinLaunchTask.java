/*
 * A Runnable that shows the WeChat tip as a long toast on the held activity; it must run on the
 * main thread, since a Toast needs a looper.
 */
package oms.mmc.fortunetelling.independent.elrevan;

import android.app.Activity;
import android.widget.Toast;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;

/**
 * Once WeChat has opened from the settings, tells the user how to find the official account there.
 */
class AfterWeixinLaunchTask implements Runnable {
	private final Activity activity;

	AfterWeixinLaunchTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Toast.makeText(activity, R.string.elrevan_plug_setting_weixin_tip, Toast.LENGTH_LONG).show();
	}
}
