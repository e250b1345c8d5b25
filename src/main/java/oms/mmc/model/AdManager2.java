/*
 * Decides whether to show a dialog promoting another app, using ad JSON fetched from a server and
 * cached in the "ADLOGIC" preferences. The constructor loads the cached JSON and refetches it at
 * most once per calendar day, storing the response and request time and starting an image
 * download. startShowAD then runs ordered checks: launch count, cached JSON, parse, enabled flag,
 * same-ad suppression, two-day interval, cached image and installed version. actionShow shows
 * AdDialog after a delay, and the dialog stores the ad content as the last action. A fresh
 * response goes only to preferences, not the json field, so startShowAD sees it on the next
 * instance.
 */
package oms.mmc.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.velviria.base.http.HttpCallback;
import com.velviria.base.http.HttpRequest;
import com.velviria.base.http.HttpRequestManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Calendar;

import oms.mmc.R;
import oms.mmc.encrypt.MD5Util;
import oms.mmc.util.ApiUrls;
import oms.mmc.util.AppConfig;
import oms.mmc.util.AppInfo;
import oms.mmc.util.AppPropertyUtils;
import oms.mmc.util.DeviceUtil;
import oms.mmc.util.LogUtil;
import oms.mmc.numerology.DateUtil;

import org.json.JSONObject;

public class AdManager2 {
	/**
	 * Images are cached here, one file per URL, named by the MD5 of the URL.
	 */
	private static final String pictureDir = AppConfig.DEFAULT_SDCARD_WORK_DIR + "/picture/";
	private Context context;
	private SharedPreferences prefs;

	/**
	 * Raw ad JSON loaded from preferences at construction; it is null if nothing was ever fetched.
	 */
	private String json;// 灵机广告
	/**
	 * Stops prefetchImage from starting a second download while one is running; onFinish clears
	 * it.
	 */
	private boolean downloading = false;

	public AdManager2(Context context) {
		this.context = context;
		// Keys used: json, total_count, last_show_time, last_show_action, last_request_time.
		prefs = context.getSharedPreferences("ADLOGIC", Context.MODE_PRIVATE);
		json = prefs.getString("json", null);

		// A fetch is made when nothing is cached or the last request was on an earlier day; a
		// fetch at 23:59 yesterday means a new one today.
		if (json == null || !isRequestedToday()) {
			String url = ApiUrls.getNewLingjiInfoUrl();
			HttpRequest request = new HttpRequest.Builder(url).setRetryPolicy(7000, 2, 1).setMethod(HttpRequest.METHOD_GET).build();
			HttpRequestManager.getInstance(context).request(request, new HttpCallback<String>() {
				@Override
				public void onSuccess(final String s) {
					// An empty response leaves the cache and request time as they are, so the next
					// construction tries again.
					if (TextUtils.isEmpty(s)) {
						return;
					}
					try {
						String msg = "灵机广告:" + s;
						// Saving both the response and the time stops any further fetch today.
						prefs.edit().putString("json", s).apply();
						saveRequestTime();
						prefetchImage(s);
					} catch (Exception e) {
						LogUtil.w(e.getMessage(), e);
					}
				}
			});
		}
	}

	/**
	 * The same URL always maps to the same file, so checking whether the file exists also tells
	 * whether the image is cached.
	 */
	private String getImagePath(String imageUrl) {
		return pictureDir + MD5Util.getMD5Str(imageUrl); // 计算md5
	}

	/**
	 * All six keys are required; a missing or wrongly typed key throws, which is logged, and null
	 * is returned, and startShowAD treats null as no ad. The image file's existence is not checked
	 * here.
	 */
	private AdData parseAd(String content) {
		try {
			JSONObject jsonObject = new JSONObject(content);
			int v = jsonObject.getInt("v");// version
			int type = jsonObject.getInt("type");
			String imgUrl = jsonObject.getString("img");// image
			String packageName = jsonObject.getString("package");
			int versionCode = jsonObject.getInt("vc");// versioncode
			boolean enable = jsonObject.getBoolean("enable");// enable

			File imageFile = new File(getImagePath(imgUrl));

			AdData data = new AdData(content);

			data.setEnable(enable);
			data.setImageUrl(imgUrl);
			data.setPkg(packageName);
			data.setType(type);
			data.setV(v);
			data.setVc(versionCode);
			data.setImageFile(imageFile);
			return data;
		} catch (Exception e) {
			LogUtil.w(e.getMessage(), e);
			return null;
		}
	}

	/**
	 * Stores the incremented launch counter and returns it; the first call returns 1.
	 */
	private int incrementShowCount() {
		int totalCount = prefs.getInt("total_count", 0);
		totalCount++;
		prefs.edit().putInt("total_count", totalCount).apply();
		return totalCount;
	}

	/**
	 * True when the ad was never shown (-1) or when DateUtil.daysBetween gives 2 or more; a value
	 * of 1 gives false.
	 */
	private boolean isShowIntervalPassed() {
		long lastShowTime = prefs.getLong("last_show_time", -1);
		if (lastShowTime == -1) {
			return true;
		}
		Calendar showTime = Calendar.getInstance();
		showTime.setTimeInMillis(lastShowTime);
		long days = DateUtil.daysBetween(showTime, Calendar.getInstance());
		return days < 2 ? false : true;
	}

	/**
	 * The whole JSON string is compared, so any change to the server content makes the ad eligible
	 * again.
	 */
	private boolean isLastActionSame(String content) {
		String last_show_content = prefs.getString("last_show_action", null);
		if (DeviceUtil.isEmpty(last_show_content)) {
			return false;
		}
		return last_show_content.equals(content);
	}

	/**
	 * Compares year, month and day in the device's default time zone; a missing time (-1) returns
	 * false, so the first run always fetches.
	 */
	private boolean isRequestedToday() {
		long last_request_time = prefs.getLong("last_request_time", -1);
		if (last_request_time == -1) {
			return false;
		} else {
			Calendar requestTime = Calendar.getInstance();
			requestTime.setTimeInMillis(last_request_time);
			int year = requestTime.get(Calendar.YEAR);
			int month = requestTime.get(Calendar.MONTH);
			int day = requestTime.get(Calendar.DAY_OF_MONTH);

			Calendar c = Calendar.getInstance();
			int thisYear = c.get(Calendar.YEAR);
			int thisMonth = c.get(Calendar.MONTH);
			int thisDay = c.get(Calendar.DAY_OF_MONTH);

			return thisYear == year && thisMonth == month && thisDay == day;
		}
	}

	private void prefetchImage(String content) {
		// Returns if a download is already running, if the type is not 1, or if the file is
		// already cached.
		if (downloading) {
			return;
		}

		try {
			JSONObject jsonObject = new JSONObject(content);
			int type = jsonObject.getInt("type");
			if (type != 1) {// 只有类型为1时才在这里下载图片
				return;
			}

			String imgUrl = jsonObject.getString("img");
			String path = getImagePath(imgUrl);
			File image = new File(path);
			if (image.exists()) {
				return;
			}

			// Set before the asynchronous call so that repeated calls to startShowAD don't queue
			// duplicate downloads.
			downloading = true;
			if (!image.getParentFile().exists()) {
				image.getParentFile().mkdirs();
			}
			HttpRequest request = new HttpRequest.Builder(imgUrl).setRetryPolicy(7000, 2, 1).setMethod(HttpRequest.METHOD_GET).build();
			HttpRequestManager.getInstance(context).download(request, image, new HttpCallback<String>() {
				@Override
				public void onSuccess(String s) {
				}

				@Override
				public void onFinish() {
					downloading = false;
				}
			});

		} catch (Exception e) {
			LogUtil.w(e.getMessage(), e);
		}
	}

	private void saveLastAction(String content) {
		prefs.edit().putString("last_show_action", content).apply();
	}

	private void saveShowTime() {
		prefs.edit().putLong("last_show_time", System.currentTimeMillis()).apply();
	}

	private void saveRequestTime() {
		prefs.edit().putLong("last_request_time", System.currentTimeMillis()).apply();
	}

	/**
	 * new Handler() binds to the calling thread's Looper, so this must be called on a thread that
	 * has one. The show time is saved only when the dialog is actually shown.
	 */
	public void actionShow(final AdData adData) {
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// A Context that is not an Activity always passes this check.
				if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
					new AdDialog(context, adData).show();
					saveShowTime();
				}
			}
		}, 1000);
	}

	public void startShowAD() {
		int totalCount = incrementShowCount();
		// Calls 1 to 3 return here, and the 4th is the first that may go on; the counter grows
		// even when later checks fail.
		if (totalCount <= 3) {// 如果使用次数不超过3次，则不展示广告
			return;
		}

		if (json == null) {// 如果没有广告，则不展示广告
			return;
		}

		AdData adData = parseAd(json);
		if (adData == null) {
			return;
		}

		if (!adData.isEnable()) {// 广告未启用，则不展示广告
			return;
		}

		if (isLastActionSame(json)) {// 如果最后一次操作的广告与获取的广告相同，则不展示广告
			return;
		}

		if (!isShowIntervalPassed()) {// 判断是否超过广告间隔天数，如果没超过，则不展示广告
			return;
		}

		// The download runs for type-1 ads only, and the ad can appear on a later call once the
		// file exists.
		if (!adData.getImageFile().exists()) {// 如果图片不存在，则去下载图片，并不展示广告
			prefetchImage(json);
			return;
		}

		// 如果用户已经安装了该程序并且是最新版本的，则不展示广告
		try {
			PackageInfo packageInfo = AppInfo.getPackageInfo(context, adData.getPkg());
			// For example, installed versionCode 12 against vc 10 saves the content as the last
			// action, so this ad is skipped until the content changes. Errors from the lookup are
			// swallowed and the ad goes on to be shown.
			if (packageInfo != null && packageInfo.versionCode >= adData.getVc()) {
				saveLastAction(json);// 保存最后一次显示的广告信息（为内容）
				return;
			}
		} catch (Exception e) {
		}

		actionShow(adData);
	}

	/**
	 * An inner class, so it can write the last action through the outer saveLastAction.
	 */
	public class AdDialog extends Dialog implements View.OnClickListener {
		Context context;
		AdData adData;
		CheckBox checkBox;

		public AdDialog(Context context, AdData data) {
			super(context, R.style.OMSMMCTRANSLUCENTDialog);
			this.context = context;
			adData = data;
		}

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.btn_goNewlingji) {
				AppPropertyUtils.goMark(context, adData.getPkg());
				MobclickAgent.onEvent(context, "gotonewlingji");
				dismiss();
			} else {
				if (id != R.id.btn_colse) {
					return;
				}
				dismiss();
				if (!checkBox.isChecked()) {
					return;
				}
			}

			// This makes isLastActionSame true for this exact content, so the ad is suppressed
			// from then on.
			saveLastAction(adData.getContent());
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.oms_mmc_new_lingji_ad);

			// 让对话框的宽度动态适配屏幕分辨率
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
			// The dialog takes 90% of the screen width and 75% of its height in pixels, so a
			// 1080-pixel-wide screen gives 972.
			lp.width = (int) (dm.widthPixels * 0.9);
			lp.height = (int) (dm.heightPixels * 0.75);

			getWindow().setAttributes(lp);

			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout_bg);
			try {
				// If the file cannot be decoded, d is null and the layout keeps its own
				// background; exceptions are ignored.
				Drawable d = Drawable.createFromPath(adData.getImageFile().getAbsolutePath());
				if (d != null) {
					linearLayout.setBackgroundDrawable(d);
				}
			} catch (Exception e) {
			}

			setCanceledOnTouchOutside(true);
			setCancelable(false);

			// Assigned here and read by onClick on the close path.
			checkBox = (CheckBox) findViewById(R.id.checkBox1);
			findViewById(R.id.btn_colse).setOnClickListener(this);
			findViewById(R.id.btn_goNewlingji).setOnClickListener(this);
		}
	}
}
