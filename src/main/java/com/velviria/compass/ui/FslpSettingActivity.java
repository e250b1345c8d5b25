/*
 * Settings screen with two reminder toggles. One is stored through ReminderSettings and the other
 * as "fengshui_tixing" in the default SharedPreferences, which defaults to true. A click flips the
 * in-memory flag and saves it, and refreshViews then reads both values back from storage and
 * redraws the check icons and the update dot. Feedback and rating handlers record an event and
 * open their screens.
 */
package com.velviria.compass.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velviria.compass.R;

import oms.mmc.fu.core.module.setting.ReminderSettings;
import oms.mmc.util.RatingHelper;

/**
 * 设置界面
 * @category com.velviria.compass.ui
 */
public class FslpSettingActivity extends FslpBaseTitleActivity implements View.OnClickListener {

	private SharedPreferences sps;
	private SharedPreferences.Editor editor;

	/**
	 * 免费符运提醒和风水运势提醒
	 */
	private ImageView gongengfuyun, fengshuiyunshi;
	private ImageView tip;// 用来显示版本更新文字后面的红点提示
	private LinearLayout updatelayout;

	/**
	 * Both flags are overwritten from storage on every refreshViews, so a toggle in onClick always
	 * starts from the last value read back.
	 */
	boolean issetMianfeiFuyun = true;
	boolean issetfengshuiyunshi = true;
	/**
	 * 是否有新版本
	 */
	int isupdate = -1;


	private void trackEvent(String str) {
		com.umeng.analytics.b.a(this, "应用设置页", str);
	}

	public void refreshViews() {
		issetMianfeiFuyun = ReminderSettings.getInstance(this).isEnabled();
		// Reads sps, so it cannot run before onCreate assigns it.
		issetfengshuiyunshi = sps.getBoolean("fengshui_tixing", true);
		if (issetMianfeiFuyun) {
			gongengfuyun.setImageResource(R.drawable.fslp_setting_check_true);
		} else {
			gongengfuyun.setImageResource(R.drawable.fslp_setting_check_false);
		}
		if (issetfengshuiyunshi) {
			fengshuiyunshi.setImageResource(R.drawable.fslp_setting_check_true);
		} else {
			fengshuiyunshi
					.setImageResource(R.drawable.fslp_setting_check_false);
		}

		// The red dot shows only when isupdate is exactly 0; the initial -1 hides it.
		if (isupdate == 0) {
			tip.setVisibility(View.VISIBLE);
		} else {
			tip.setVisibility(View.GONE);
		}
	}

	@Override
	protected void setupTopTitle(TextView titleView) {
		super.setupTopTitle(titleView);
		titleView.setText(R.string.fslp_setting_title);
	}


	public void checkUpdate(boolean isBg) {
		trackEvent("应用更新");
	}

	@Override
	public void onBackPressed() {
		trackEvent("返回");
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.fslp_setting_order_iv) {
			trackEvent("免费符运提醒");
			issetMianfeiFuyun =  !issetMianfeiFuyun;
			ReminderSettings.getInstance(FslpSettingActivity.this).setEnabled(issetMianfeiFuyun);
			
		} else if (v.getId() == R.id.fslp_setting_fengshui_iv) {
			trackEvent("每日风水提醒");
			issetfengshuiyunshi =  !issetfengshuiyunshi;
			// commit writes synchronously, so refreshViews below reads the new value back.
			editor.putBoolean("fengshui_tixing", issetfengshuiyunshi).commit();
		}

		// Runs after any click, including ids that match neither branch.
		refreshViews();
	}

	public void onClickFankui(View v) {
		trackEvent("应用反馈");
		Intent intent = new Intent(this, FeedBackActivity.class);
		startActivity(intent);

	}

	public void onClickPingfen(View v) {
		trackEvent("应用评分");
		RatingHelper.openRating(this);
	}

	public void onClickUpdate(View v) {
		checkUpdate(false);
		refreshViews();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_oldcompass);
		// sps and editor are set before refreshViews, which reads sps.
		sps = PreferenceManager.getDefaultSharedPreferences(this);
		editor = sps.edit();
		gongengfuyun = (ImageView) findViewById(R.id.fslp_setting_order_iv);
		fengshuiyunshi = (ImageView) findViewById(R.id.fslp_setting_fengshui_iv);
		tip = (ImageView) findViewById(R.id.fslp_update_red_point);

		gongengfuyun.setOnClickListener(this);
		fengshuiyunshi.setOnClickListener(this);

		updatelayout = (LinearLayout) findViewById(R.id.fslp_setting_update);
		// The update row and its divider line are both hidden when the screen is created.
		updatelayout.setVisibility(View.GONE);
		findViewById(R.id.fslp_setting_line).setVisibility(View.GONE);
		checkUpdate(true);
		refreshViews();
	}
}
