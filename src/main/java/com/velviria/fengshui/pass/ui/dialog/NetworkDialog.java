/*
 * Offers to turn on Wi-Fi or mobile data when the device has no connection, and closes once a
 * connection appears. The Wi-Fi toggle, and a successful mobile-data toggle, queue message 1 on
 * handler six seconds later. The handler then checks the active network and, if it is connected,
 * dismisses the dialog and reports 1 through NetworkCallback. When mobile data cannot be switched
 * by reflection, the user is sent to system settings, and onWindowFocusChanged rechecks mobile
 * data on return. The views are created in onCreate, so showGprsOn and the focus handling rely on
 * onCreate having run.
 */
package com.velviria.fengshui.pass.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velviria.fengshui.R;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;

import oms.mmc.pay.MMCPayController;

/**
 * <p/>
 * 无网弹框<br/>
 *
 */
public class NetworkDialog extends Dialog {
	private Activity activity;

	private ImageView wifiToggle, gprsToggle;

	private ImageView wifiAnimView, gprsAnimView;

	private AnimationDrawable wifiAnim, gprsAnim;

	private MMCPayController.OnOrderResult orderResultListener;

	/**
	 * Logs an analytics event each time a dialog is constructed, whether or not it is shown.
	 */
	public NetworkDialog(Activity activity, int theme, NetworkCallback callback) {
		super(activity, theme);
		this.activity = activity;
		this.callback = callback;
		MobclickAgent.onEvent(activity, "no_ internet_pop-up_number");
	}

	private NetworkCallback callback;

	/**
	 * Set once the settings screen has been opened and never cleared, so every later focus gain
	 * repeats the mobile-data check.
	 */
	private boolean openedSettings = false;

	/**
	 * With no looper given, it binds to the thread that builds the dialog. Message 1 dismisses the
	 * dialog and reports 1 when a network is connected, so callback must not be null.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Without a connection the message is dropped and no further check is scheduled. Other
			// message codes only reach the default handling.
			if (msg.what == 1) {
				NetworkInfo info = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
				if (info != null && info.isConnected()) {
					Toast.makeText(activity, R.string.oms_mmc_netword_open_text, Toast.LENGTH_SHORT).show();
					dismiss();
					callback.callback(1);
				}
			}

			super.handleMessage(msg);
		}

	};

	/**
	 * 设置手机的移动网络状态，失败时打开系统设置
	 *
	 * @param c        上下文
	 * @param isEnable 是否开启
	 */
	private void enableMobileData(Context c, boolean isEnable) {
		ConnectivityManager conman = (ConnectivityManager) (c.getSystemService(Context.CONNECTIVITY_SERVICE));
		try {
			// 打开或关闭移动网络
			Method setMobileDataEnabl = conman.getClass().getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
			setMobileDataEnabl.invoke(conman, isEnable);
			// Gives the network 6 seconds before checking it. Each tap queues its own message,
			// so the check runs once per tap.
			handler.sendEmptyMessageDelayed(1, 6000);
			showGprsOn();
		} catch (Exception e) {
			// On failure the user is asked to switch the network on by hand. The flag set below
			// makes the next focus gain check mobile data.
			Toast.makeText(c, R.string.oms_mmc_netword_hand_open_text, Toast.LENGTH_SHORT).show();
			Intent i = new Intent(Settings.ACTION_SETTINGS);
			c.startActivity(i);
			openedSettings = true;
			e.printStackTrace();
		}

	}

	/**
	 * 判断用户是否打开GPRS网络
	 *
	 * @return 移动网络是否已连接
	 */

	public static boolean isMoblieActive(Context context) {
		// Looks only at the mobile network type, so a Wi-Fi connection alone returns false.
		final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfoMobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// 没有移动网络的设备上为 null
		if (activeNetInfoMobile != null && NetworkInfo.State.CONNECTED == activeNetInfoMobile.getState()) {
			return true;
		}
		return false;

	}

	/**
	 * Switches the mobile toggle to its pressed image and starts the mobile animation. gprsToggle
	 * and gprsAnim are only assigned in onCreate.
	 */
	protected void showGprsOn() {
		gprsToggle.setImageDrawable(activity.getResources().getDrawable(R.drawable.oms_mmc_network_toggle_pre));
		gprsAnim.start();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.app.Dialog#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager m = activity.getWindowManager();
		DisplayMetrics dm = new DisplayMetrics();
		m.getDefaultDisplay().getMetrics(dm);
		// The width is 80% of the screen, truncated to an int. A 1080-pixel-wide display gives 864
		// pixels.
		double w = dm.widthPixels * 0.8;
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams((int) w, LinearLayout.LayoutParams.WRAP_CONTENT);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View content = inflater.inflate(R.layout.oms_mmc_network_dialog, null);
		wifiToggle = (ImageView) content.findViewById(R.id.oms_mmc_toggle_wifi);
		wifiAnimView = (ImageView) content.findViewById(R.id.iv_network_wifi_anim);

		gprsToggle = (ImageView) content.findViewById(R.id.oms_mmc_toggle_gprs);
		gprsAnimView = (ImageView) content.findViewById(R.id.iv_network_gprs_anim);

		// The animation views' drawables must be AnimationDrawable for these casts. They are
		// stopped so the animation runs only after a toggle tap.
		wifiAnim = (AnimationDrawable) wifiAnimView.getDrawable();
		wifiAnim.stop();

		gprsAnim = (AnimationDrawable) gprsAnimView.getDrawable();
		gprsAnim.stop();

		wifiToggle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(activity, "click_WiFi_switch_number");
				Toast.makeText(activity, R.string.oms_mmc_netword_opening_text, Toast.LENGTH_SHORT).show();
				wifiToggle.setImageDrawable(activity.getResources().getDrawable(R.drawable.oms_mmc_network_toggle_pre));
				WifiManager wifimanager = ((WifiManager) activity.getSystemService(Context.WIFI_SERVICE));
				// The result of the enable request is not checked. The delayed message 1 decides
				// whether the dialog closes.
				wifimanager.setWifiEnabled(true);
				wifiAnim.start();
				handler.sendEmptyMessageDelayed(1, 6000);
			}
		});

		gprsToggle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(activity, "click_network_switch_number");
				Toast.makeText(activity, R.string.oms_mmc_netword_opening_text, Toast.LENGTH_SHORT).show();
				enableMobileData(activity, true);
			}
		});

		TextView closeView = (TextView) content.findViewById(R.id.tvclose);
		closeView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(activity, "close_network_button");
				dismiss();

			}
		});

		setContentView(content, p);

	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.app.Dialog#onWindowFocusChanged(boolean)
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);
		// Runs only after the settings screen was opened from the mobile toggle, and only when the
		// dialog regains focus.
		if (hasFocus && openedSettings) {
			boolean active = isMoblieActive(getContext());
			if (active) {
				gprsToggle.setImageDrawable(activity.getResources().getDrawable(R.drawable.oms_mmc_network_toggle_pre));
				gprsAnimView.setImageDrawable(activity.getResources().getDrawable(R.drawable.oms_mmc_network_gprs_icon6));
				// A shorter 1.5-second delay is used here because mobile data already reports
				// connected.
				handler.sendEmptyMessageDelayed(1, 1500);
			} else {
				gprsToggle.setImageDrawable(activity.getResources().getDrawable(R.drawable.oms_mmc_network_toggle));
				gprsAnimView.setImageDrawable(activity.getResources().getDrawable(R.drawable.oms_mmc_network_gprs_anim));
				// setImageDrawable replaced the animation drawable, so gprsAnim is fetched again
				// and stopped. A later showGprsOn starts this new drawable.
				gprsAnim = (AnimationDrawable) gprsAnimView.getDrawable();
				gprsAnim.stop();
			}

		}

	}

	/**
	 * 设置订单结果监听
	 *
	 * @param listener 订单结果监听
	 */
	public void setOnOrderResult(MMCPayController.OnOrderResult listener) {
		this.orderResultListener = listener;
	}

	public interface NetworkCallback {
		/**
		 * 网路状态回馈，网路开启后回调 1
		 *
		 * @param callback 状态码
		 */
		public void callback(int callback);

	}

}
