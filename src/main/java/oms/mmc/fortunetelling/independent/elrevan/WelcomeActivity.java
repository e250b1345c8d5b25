/*
 * Splash screen that shows an animated logo full-screen while starting app-wide setup: core init,
 * two reminder alarms, first-run defaults for YunChengPrefs, StartupUtil and, if not yet ready, a
 * background data initialisation. After 3000 ms a posted task leads to goToMain, which opens
 * ElrevanMainActivity and forwards the main_yuncheng_person_ids extra.
 */
package oms.mmc.fortunetelling.independent.elrevan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.facebook.appevents.AppEventsLogger;
import com.talvavan.elrevan.lib.system.ui.activity.ElrevanMainActivity;

import oms.mmc.core.CoreInitializer;
import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.elrevan.provider.ElreVanDataManager;
import oms.mmc.fortunetelling.independent.elrevan.util.StartupUtil;

public class WelcomeActivity extends ElreVanBaseActionBarActivity {

	private Handler delayHandler = null;

	private Runnable toMainTask = new GoToMainTask(this);

	/**
	 * Skips the switch once the activity is finishing, so nothing is started after this splash has
	 * begun closing.
	 */
	final void goToMain() {
		if (!isFinishing()) {
			Intent intent = new Intent(this, ElrevanMainActivity.class);
			intent.putExtra("main_yuncheng_person_ids", getIntent().getStringExtra("main_yuncheng_person_ids"));
			startActivity(intent);
			finish();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();
		setAdsEnabled(false);

		CoreInitializer.init(getApplicationContext());
		ElreVanRemindReceiver.registerAlarm(getApplicationContext());
		ElreVanRemindReceiverUser.registerAlarm(getApplicationContext());
		getWindow().getAttributes().flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		setContentView(R.layout.elrevan_plug_activity_welcome);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.elrevan_plug_alpha);
		findViewById(R.id.logo_img).setAnimation(animation);
		delayHandler = new Handler();
		delayHandler.postDelayed(toMainTask, 3000);
		// Defaults are written once; markInitialized makes later launches skip this block.
		if (!YunChengPrefs.isInitialized(this)) {
			YunChengPrefs.initDefaults(this);
			YunChengPrefs.markInitialized(this);
		}
		StartupUtil.init(getApplicationContext());
		ElreVanDataManager p = ElreVanDataManager.getInstance(this);
		// Data setup runs on a plain new thread so the splash is not held up, and nothing here
		// waits for it before goToMain.
		if (!p.isReady()) {
			new Thread(new DataInitTask(this, p)).start();
		}
	}

	@Override
	protected void onDestroy() {
		// Removing the pending task keeps the handler from reaching goToMain after the splash is
		// destroyed.
		delayHandler.removeCallbacks(toMainTask);
		super.onDestroy();
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed, so the splash cannot be left before the timed switch.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppEventsLogger.b(getActivity());
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.facebook.s.a("YOUR_FACEBOOK_APP_ID");
		AppEventsLogger.a(getActivity());
	}

}
