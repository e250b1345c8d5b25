/*
 * Splash screen that starts app modules and reminders and seeds example data on the first launch.
 * It then hands off to DelayedStartTask after two seconds.
 */
package com.velviria.compass.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.velviria.compass.R;
import com.velviria.compass.utils.DateFormatter;
import com.velviria.compass.utils.NavigationUtils;

import java.util.Calendar;

import oms.mmc.fu.core.module.manage.FuModuleManager;
import oms.mmc.order.OrderManager;
import oms.mmc.order.OrderMap;
import oms.mmc.push.RemindReceiver;
import oms.mmc.user.PersonMap;
import oms.mmc.util.AppUtils;

/** 启动界面 */
public class StartActivity extends FslpBaseActivity {
	/**
	 * Closes the splash and opens the main screen.
	 */
	final void exitApp() {
        finish();
        NavigationUtils.startMain(StartActivity.this);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// These display options are set before super.onCreate.
		setSlideBackEnabled(false);

		requestAds(false);

		setFullScreenMode(true);

		super.onCreate(savedInstanceState);

		requestTopView(false);

		requestBottomView(false);

		com.umeng.fb.h.b.a("com.velviria.fengshui.pass");

		FuModuleManager.getInstance(this).init();

		oms.mmc.fu.core.module.service.FuModuleService.getInstance(this).start();
		 
		RemindReceiver.remind(this, new Intent());

		setContentView(R.layout.activity_start);
		oms.mmc.util.ViewHelper.findView(this, R.id.fslp_start_logo);


		oms.mmc.util.LogUtils.log("Channel = " + oms.mmc.util.StatisticsHelper.getUmengChannel(this));
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor sp_edit = sp.edit();

		// 用户第一次打开，给个示例
		if (sp.getBoolean("first_action", true)) {

			// Runs once. An example person with a fixed birth time is saved, along with a payable
			// order linked by the person's fingerprint, and then first_action is cleared. Calendar
			// months are zero-based, hence the minus one.
			Calendar c = Calendar.getInstance();
			c.set(1984, 4 - 1, 10, 17, 9, 9);
			int year = c.get(Calendar.YEAR);
			long t = c.getTimeInMillis();
			PersonMap mana = PersonMap.newInstance(getString(R.string.fslp_default_name_1), 1, c.getTime().getTime(), 0, getString(R.string.fslp_app_id));
			mana.putBoolean("person_example", true);
			mana.putString("PersonMap_key_date_t", DateFormatter.formatDate(this, t));
			mana.putInt("PersonMap_key_year_t", year);
			oms.mmc.user.UserManager.savePerson(this, mana);

			OrderMap order = OrderMap.newInstance(mana.getFingerPrint(), getString(R.string.fslp_app_id));
			order.putBoolean("OrderMap_key_order_payable", true);

			OrderManager.saveOrder(this, order);
			sp_edit.putBoolean("first_action", false).commit();

			//显示最新的版本对话框
			sp_edit.putBoolean("key_is_showed_new_dialog",false).apply();
		}

		AppUtils.onAppStart(this);

		// DelayedStartTask runs 2000 ms later and takes over from the splash.
		postDelayed2(new DelayedStartTask(this), 2000);



	}
}
