/*
 * Shows an unlock screen. Tapping the buy image starts payment for item 19 through the inherited
 * payForItem, using the values from buildPaymentParams, and records an event. A non-exported
 * receiver waits for the order-sync broadcast, calls onRecordSaved with the inherited orderId,
 * opens WatchWaterWindActivity as single-top and closes this screen. onCreate registers the
 * receiver and onDestroy removes it, swallowing any unregister error.
 */
package com.velviria.fengshui.pass.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.module.order.OrderMapUtils;
import com.velviria.fengshui.pass.module.order.PaymentParams;
import com.velviria.fengshui.pass.view.ResizableImageView;

public class XuankongXinaoActivity extends FslpBasePayableActivity implements View.OnClickListener {
	private ResizableImageView buyImage;
	private XuankongXinaoSyncReceiver syncReceiver;

	/**
	 * Sets the shop name mapped from the fixed item text, that same text for fangwei and shop
	 * content, and -1 for both degree fields.
	 */
	@Override
	protected PaymentParams buildPaymentParams(PaymentParams params) {
		params.shopName = OrderMapUtils.getShopName(getActivity(), "玄空风水");
		params.degree = -1;
		params.preciseDegrees = -1;
		params.fangwei = "玄空风水";
		params.shopContent = "玄空风水";
		return params;
	}

	@Override
	public void onClick(View v) {

		if (v == buyImage) {
			payForItem(19);
			addTongji("xuankong_jiesuo");
		}
	}

	private class XuankongXinaoSyncReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// finish() after starting the next screen removes this unlock screen once the order
			// sync arrives, so Back does not return to it.
			onRecordSaved(orderId);
			Intent intent1 = new Intent(getActivity(), WatchWaterWindActivity.class);
			intent1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent1);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xuankong_xinao);
		buyImage = findViewById(R.id.xuankong_buy);
		buyImage.setOnClickListener(this);
		registerSyncReceiver();
	}

	private void registerSyncReceiver() {
		syncReceiver = new XuankongXinaoSyncReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.velviria.fengshui.pass.receiver.syncorder");
		//注册广播
		ContextCompat.registerReceiver(this, syncReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			unregisterReceiver(syncReceiver);
		} catch (Exception e) {
			if (e.getLocalizedMessage() != null) {
				String msg = "reason:" + e.getLocalizedMessage();
			}
		}
	}

	@Override
	protected void styleTitleText(TextView tv) {
		super.styleTitleText(tv);
		tv.setText(getResources().getString(R.string.xuankong_fengshui_title));
	}
}
