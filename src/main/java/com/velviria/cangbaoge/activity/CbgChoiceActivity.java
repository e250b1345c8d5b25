/*
 * Hosts the home fragment and decides what the back button does, based on a pending coupon or a
 * VIP prompt. onCreate passes the launch intent's "ext_data_8" value to the fragment, loads prices
 * and registers a receiver for "PAY_SUCCESS_BROADCAST". onDestroy unregisters that receiver.
 * Window attach and activity results are forwarded to the fragment. State is shared through
 * statics: showDialogType and mCouponModel here, and CbgHomeFragment.couponModel, which the coupon
 * dialog consumes.
 */
package com.velviria.cangbaoge.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talvavan.pay.model.CouponModel;
import com.velviria.cangbaoge.R;
import com.velviria.cangbaoge.base.CbgBaseActivity;
import com.velviria.cangbaoge.helper.AppConfig;
import com.velviria.cangbaoge.helper.ShengPinDataLoader;
import com.velviria.cangbaoge.model.order.PayUtils;
import com.velviria.cangbaoge.ui.CbgHomeFragment;
import com.velviria.cangbaoge.view.CouponVipHelper;
import com.velviria.cangbaoge.widget.FullScreenDialog;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import oms.mmc.statistics.StatisticsHelper;

public class CbgChoiceActivity extends CbgBaseActivity {

	private CbgHomeFragment homeFragment;
	/**
	 * Static, so every instance shares it; 0 selects the coupon path, and any other value is
	 * passed to CouponVipHelper.showVipGuide as the guide type.
	 */
	public static int showDialogType;
	private PaySuccessReceiver payReceiver = new PaySuccessReceiver();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestAds(false);
		requestAdsSize(false);
		setContentView(R.layout.cbg_activity_main);
		if (homeFragment == null) {
			homeFragment = new CbgHomeFragment();
		}
		if (getIntent() != null) {
			// Defaults to 0 when the extra is absent; whenever an intent exists, the fragment
			// receives a bundle.
			int isLingJi = getIntent().getIntExtra("ext_data_8", 0);
			Bundle bundle = new Bundle();
			bundle.putInt("ext_data_8", isLingJi);
			homeFragment.setArguments(bundle);
		}
		replaceFragmentNo(R.id.cbd_home_ft, homeFragment);
		PayUtils.getPrice(this);
		StatisticsHelper.onEvent(this, "V999_kaiyungejiemian", "V999_开运阁界面人数");

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("PAY_SUCCESS_BROADCAST");
		registerReceiver(payReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(payReceiver);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (homeFragment != null) {
			homeFragment.onAttachedToWindow();
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (homeFragment != null) {
			homeFragment.onActivityResult(requestCode, resultCode, data);
		}
	}


	@Override
	public void initDatas() {

	}

	@Override
	public void onBackPressed() {
		// GM users always leave normally. Otherwise, type 0 shows the coupon dialog while a coupon
		// is pending, and a non-zero type shows the VIP guide unless VIP is hidden.
		if (!AppConfig.getInstance(getApplicationContext()).isGm()) {
			if (showDialogType == 0) {
				if (CbgHomeFragment.couponModel!=null) {

					showCouponDialog();
				} else {
					super.onBackPressed();
				}
			} else {
				if (!AppConfig.getInstance(this).isHideVip()) {
					CouponVipHelper.showVipGuide(this, showDialogType,mCouponModel);
					// Reset so the next back press takes the type 0 path instead of showing the
					// guide again.
					showDialogType = 0;
				} else {
					super.onBackPressed();
				}
			}
		} else {
			super.onBackPressed();
		}

	}

	/**
	 * 金额弹窗
	 */
	public static CouponModel mCouponModel;
	/**
	 * Fills the dialog from CbgHomeFragment.couponModel, which must be non-null on entry;
	 * onBackPressed checks this before calling.
	 */
	private void showCouponDialog() {

		final View publicDialog = LayoutInflater.from(this).inflate(R.layout.lingji_cangbaoge_youhuiquan_dialog, null, false);


		final FullScreenDialog dialog = new FullScreenDialog(this);
		TextView mContent1 = (TextView) publicDialog.findViewById(R.id.tv1);
		TextView mContent2 = (TextView) publicDialog.findViewById(R.id.tv_num);
		TextView zhe = (TextView) publicDialog.findViewById(R.id.tv_zhe);
		TextView title = (TextView) publicDialog.findViewById(R.id.tv_title);
		TextView tv_ok = (TextView) publicDialog.findViewById(R.id.tv_ok);
		TextView time = (TextView) publicDialog.findViewById(R.id.tv_time);
		Date currDate = new Date(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date date = sdf.parse(CbgHomeFragment.couponModel.getExpiredAt());
			long diff = date.getTime() - currDate.getTime();
			// Whole days left, truncated: 36 hours gives 1, and anything under 24 hours gives 0.
			int day = (int) (diff / 60 / 60 / 24 / 1000);

			// An expired coupon leaves the time label as inflated, and a date that fails to parse
			// is caught with the same effect.
			if (diff > 0) {
				String content = "<font color='#ffffff'>" + day + "天</font>后过期";
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					time.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
				} else {
					time.setText(Html.fromHtml(content));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}


		mContent1.setText("您有优惠券待使用");
		title.setText(CbgHomeFragment.couponModel.getName());
		// The amount and its unit go to separate views: "8.5折" shows 8.5 next to 折, and "10元"
		// shows 10 next to 元.
		mContent2.setText(prizeTitle(CbgHomeFragment.couponModel).replace("折", "").replace("元", ""));
		zhe.setText(prizeTitle(CbgHomeFragment.couponModel).contains("折") ? "折" : "元");

		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog.dismiss();
				ShengPinDataLoader.getInstance().requestBaseGoodsByType(CbgChoiceActivity.this, 23);
				StatisticsHelper.onEvent(CbgChoiceActivity.this, "V999_kaiyungewanliu_click", "V999_开运阁挽留弹窗按钮_点击");


			}
		});
		dialog.setContentView(publicDialog);
		dialog.show();

		// Clearing the shared coupon means the next back press sees null and exits, so the dialog
		// appears at most once per coupon.
		homeFragment.couponModel = null;


	}

	/**
	 * Formats a coupon value with up to two decimals and trailing zeros dropped. Random and save
	 * coupons show the smaller of save and maxSave in 元; for example, save 5 and maxSave 20 give
	 * "5元". Discount coupons are divided by 10, so 85 gives "8.5折". A zero discount gives "0折",
	 * and an unknown type gives an empty string.
	 */
	public String prizeTitle(CouponModel model) {
		String type = model.getType();
		DecimalFormat format = new DecimalFormat("0.##");
		if ("random".equals(type)) {
			float randomMin = model.getSave();
			float randomMax = model.getMaxSave();
			randomMin = Math.min(randomMin, randomMax);

			return format.format(randomMin) + "元";
		}


		if ("discount".equals(type)) {
			if (model.getDiscount() == 0) {
				return "0折";
			} else {
				float discount = model.getDiscount();

				if(model.getDiscount()!=0){
					discount = model.getDiscount()/10;

				}
				return format.format(discount) + "折";

			}

		}
		if ("save".equals(type)) {
			float randomMin = model.getSave();
			float randomMax = model.getMaxSave();
			randomMin = Math.min(randomMin, randomMax);

			return format.format(randomMin) + "元";
		}
		return "";
	}



	/**
	 * Calls setHide on the fragment for every pay success broadcast and ignores the intent's
	 * extras.
	 */
	private class PaySuccessReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			homeFragment.setHide();
		}
	}
}
