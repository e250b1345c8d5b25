/*
 * Shows the Xuankong tutorial layout inside a payable screen. The payment request uses fixed
 * "玄空风水" labels and the shop name looked up for it. The degree fields are set to -1 because the
 * tutorial has no compass reading.
 */
package com.velviria.fengshui.pass.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.module.order.OrderMapUtils;
import com.velviria.fengshui.pass.module.order.PaymentParams;
import com.velviria.fengshui.pass.order.record.FengShuiRecordModel;

import java.util.List;

import oms.mmc.pay.callback.ResultCallback;

public class XuanKonTeachActivity extends FslpBasePayableActivity {
	@Override
	public void reUnloadOrder(List<FengShuiRecordModel> feiXingRecords, ResultCallback<Boolean> handler) {

	}
	@Override
	protected void onRecordSaved(String recordId) {
		super.onRecordSaved(recordId);

	}

	@Override
	protected PaymentParams buildPaymentParams(PaymentParams mPaymentParams) {
		// The shop name is looked up by the "玄空风水" key, and the degree fields are set to -1
		// because the tutorial has no direction reading.
		mPaymentParams.shopName=OrderMapUtils.getShopName(getActivity(),"玄空风水");
		mPaymentParams.degree = -1;
		mPaymentParams.preciseDegrees = -1;
		mPaymentParams.fangwei = "玄空风水";
		mPaymentParams.shopContent = "玄空风水";
        return mPaymentParams;
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xuan_kon_teach);


	}
}
