/*
 * Settings screen whose rows all send their taps through one onClick handler. Some rows open web
 * pages in ActionBarBrowser or the shared web browser, some start other activities, one rates the
 * app and one launches the Weixin app. onCreate wires every row to that handler and asks
 * SettingRedDotUtil, under a pair of preference keys per row, whether the zaixian and baoku rows
 * keep their new-item marker. onClick marks the same key pairs as clicked, so one tap clears the
 * marker now and on later visits. Overseas builds hide the baoku row and leave the Weixin row
 * hidden.
 */
package oms.mmc.fortunetelling.independent.elrevan;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import java.util.Timer;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.elrevan.commpent.AppConfig;
import oms.mmc.fortunetelling.independent.elrevan.util.SettingRedDotUtil;
import oms.mmc.util.AppUtil;
import oms.mmc.util.LogUtil;
import oms.mmc.widget.NewController;
import oms.mmc.widget.NewTextView;

public class SettingActivity extends ElreVanBaseActionBarActivity implements View.OnClickListener {

	/**
	 * Set in onCreate and used by onClick to clear the zaixian row's marker, so onClick relies on
	 * onCreate having run first.
	 */
	private NewController zaixianController;
	private NewController baokuController;

	/**
	 * Each call creates a new Timer and schedules a DelayedRunTask that wraps this activity and r,
	 * firing on that Timer's own thread after delayMillis.
	 */
	protected void runDelayed(Runnable r, long delayMillis) {
		new Timer().schedule(new DelayedRunTask(this, r), delayMillis);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// This shared Intent carries only the title extra, for the ActionBarBrowser branches;
		// branches that start activities build their own Intent.
		Intent intent = new Intent();
		if (id == R.id.elrevan_plug_setting_about_us) {
			intent.putExtra("title", getString(R.string.elrevan_plug_setting_about_us));
			ActionBarBrowser.startBrowser(this, "http://m.fortune.example/Index/aboutus", intent);

		} else if (id == R.id.elrevan_plug_setting_dashi) {
			/**
			 * 大师清算
			 */
			intent.putExtra("title", getString(R.string.elrevan_plug_setting_qingsuan));
			ActionBarBrowser.startBrowser(this, "http://m.fortune.example/Qinsuan/index2", intent);
		} else if (id == R.id.elrevan_plug_setting_xuetang) {
			// 学堂
			startActivity(new Intent(this, XueTangActivity.class));
		} else if (id == R.id.elrevan_plug_setting_feelback) {
			Intent fbIntent = new Intent(this, ElreVanFeedBackActivity.class);
			fbIntent.putExtra("conversation_id", new com.umeng.fb.a_2(this).b().b());
			startActivity(fbIntent);
		} else if (id == R.id.elrevan_plug_setting_main_zhe) {

			intent.putExtra("title", getString(R.string.elrevan_plug_setting_main_zhe));
			ActionBarBrowser.startBrowser(this, "http://m.fortune.example/Index/pronouncement", intent);

		} else if (id == R.id.elrevan_plug_setting_notify) {
			startActivity(new Intent(this, YunChengSettingActivity.class));

		} else if (id == R.id.elrevan_plug_setting_pinfen) {
			AppUtil.rateApp(this);
		} else if (id == R.id.elrevan_plug_setting_baoku) {
			// Records the click under the baoku key pair so shouldShowRedDot stops reporting the
			// marker on the next onCreate, then hides the marker at once by swapping in the
			// transparent drawable.
			SettingRedDotUtil.markClicked(this, "setting_baoku_time", "setting_baoku_click");
			baokuController.setNewResource(R.drawable.oms_mmc_transparent);
			((AppConfig) getAppConfig()).openBaoku(this);
		} else if (id == R.id.elrevan_plug_setting_zaixian) {
			com.umeng.analytics.b.c(getActivity());
			String onlineCalculateUrl = com.umeng.analytics.b.e(getActivity(), "online_calculate_url");
			// TextUtils.isEmpty treats null and "" alike, so a missing or blank
			// online_calculate_url value falls back to the fixed address.
			if (TextUtils.isEmpty(onlineCalculateUrl)) {
				onlineCalculateUrl = "http://zxcs.fortune.example/?channel=zwds";
			}
			SettingRedDotUtil.markClicked(this, "setting_zaixian_time", "setting_zaixian_click");
			zaixianController.setNewResource(R.drawable.oms_mmc_transparent);
			intent.putExtra("title", getString(R.string.elrevan_plug_setting_zaixian));

			oms.mmc.app.WebBrowserActivity.goBrowser(this, onlineCalculateUrl, "", getString(R.string.elrevan_plug_setting_zaixian));
		} else if (id == R.id.elrevan_plug_setting_about_weixin) {
			if (AppUtil.isWeixinInstalled(this)) {
				PackageManager pm = getPackageManager();
				// getLaunchIntentForPackage yields null when the package has no launchable entry
				// even though isWeixinInstalled passed, and that case goes to handleWeixinMissing.
				Intent intent1 = pm.getLaunchIntentForPackage("com.tencent.mm");
				if (intent1 != null) {
					startActivity(intent1);
					// After the launch, AfterWeixinLaunchTask is queued to fire 1000 ms later
					// through runDelayed.
					runDelayed(new AfterWeixinLaunchTask(this), 1000);

					LogUtil.debug((Object) "aaaaaaa", "intent!=null");
				} else {
					AppUtil.handleWeixinMissing(getActivity());
					LogUtil.debug((Object) "aaaaaaa", "intent==null");
				}
			} else {
				Toast.makeText(this, "未安装微信", Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.elrevan_plug_activity_setting);

		setBarTitle(R.string.elrevan_plug_setting);

		findViewById(R.id.elrevan_plug_setting_about_us).setOnClickListener(this);
		findViewById(R.id.elrevan_plug_setting_dashi).setOnClickListener(this);
		findViewById(R.id.elrevan_plug_setting_feelback).setOnClickListener(this);
		findViewById(R.id.elrevan_plug_setting_main_zhe).setOnClickListener(this);
		findViewById(R.id.elrevan_plug_setting_notify).setOnClickListener(this);
		findViewById(R.id.elrevan_plug_setting_pinfen).setOnClickListener(this);
		findViewById(R.id.elrevan_plug_setting_zaixian).setOnClickListener(this);
		findViewById(R.id.elrevan_plug_setting_xuetang).setOnClickListener(this);
		AppConfig config = (AppConfig) getAppConfig();
		// The Weixin row is made visible and clickable only outside overseas builds; otherwise it
		// keeps the visibility the layout gives it and gets no listener.
		if (!config.isOverseasVersion()) {
			findViewById(R.id.elrevan_plug_setting_about_weixin).setVisibility(View.VISIBLE);
			findViewById(R.id.elrevan_plug_setting_about_weixin).setOnClickListener(this);
		}
		View baokuView = findViewById(R.id.elrevan_plug_setting_baoku);
		baokuView.setOnClickListener(this);
		// The listener is attached before this check, so in overseas builds the baoku row is gone
		// but still wired.
		if (config.isOverseasVersion()) {
			baokuView.setVisibility(View.GONE);
		}
		zaixianController = ((NewTextView) findViewById(R.id.elrevan_plug_settin_zaixian_tv)).getNewController();
		// A false result means the marker should not show, so the transparent drawable replaces
		// it; true leaves the controller as the layout set it.
		boolean zaixianClick = SettingRedDotUtil.shouldShowRedDot(this, "setting_zaixian_time", "setting_zaixian_click");
		if (!zaixianClick) {
			zaixianController.setNewResource(R.drawable.oms_mmc_transparent);
		}

		baokuController = ((NewTextView) findViewById(R.id.elrevan_plug_setting_baoku_tv)).getNewController();
		boolean baokuc = SettingRedDotUtil.shouldShowRedDot(this, "setting_baoku_time", "setting_baoku_click");
		if (!baokuc) {
			baokuController.setNewResource(R.drawable.oms_mmc_transparent);
		}

		LogUtil.log("elrevan setting zaixian:" + zaixianClick + " baoku:" + baokuc);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the action-bar home item is handled here, by closing the screen; every other item
		// falls through to the superclass.
		boolean done = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			done = true;
			break;
		}
		if (!done) {
			done = super.onOptionsItemSelected(item);
		}
		return done;
	}

}
