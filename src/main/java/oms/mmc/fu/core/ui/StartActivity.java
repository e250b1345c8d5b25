/*
 * Launch screen that configures the base activity without top or bottom views as the first
 * activity, sets up reminders, push and startup work, shows the version name, and runs
 * StartDelayTask after 2 seconds.
 */
package oms.mmc.fu.core.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import oms.mmc.fu.core.R;
import oms.mmc.fu.core.module.push.PushSettingManager;
import oms.mmc.fu.core.module.startup.StartupManager;
import oms.mmc.fu.core.util.VersionUtils;
import oms.mmc.push.RemindReceiver;
import oms.mmc.util.AppUtils;

public class StartActivity extends FyBaseActivity {

	static String tag = "StartActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// These are called ahead of super.onCreate, so the options are set before the base class's
		// creation step runs.
		requestTopView(false);
		requestBottomView(false);
		setFirstActivity(true);
		RemindReceiver.remind(this, new Intent());
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fy_activity_start);

		AppUtils.initOnLaunch(this);

		RemindReceiver.remind(this, new Intent());
		PushSettingManager.getInstance(this).initPush();
		StartupManager.getInstance(this).start();

		((TextView) findViewById(R.id.fy_version_tv))
				.setText("V" + VersionUtils.getVersionName(this));

		runDelayed(new StartDelayTask(this), 2000L);
	}

}
