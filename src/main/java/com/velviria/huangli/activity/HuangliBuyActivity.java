/*
 * Sells the date-selection feature and moves on to its screen once the purchase is confirmed. The
 * buy button sends a single-product PayParams to PayHelper, and onActivityResult passes payment
 * results back to it. On success, onPaySuccess builds the order records and uploads them with this
 * activity as the FengShuiOrderCallback. A failed upload arrives in reUnloadOrder, which offers a
 * retry with the same data. A sync-order broadcast received by UnlockBro opens ZeRiMainActivity
 * and finishes this screen. The receiver is registered in onCreate and unregistered in
 * onDetachedFromWindow.
 */
package com.velviria.huangli.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.PayParams;
import com.talvavan.pay.model.RecordModel;
import com.velviria.huangli.R;
import com.velviria.fengshui.pass.order.record.FengShuiRecordModel;
import com.velviria.huangli.contants.HuangliConstants;
import com.velviria.huangli.impl.FengShuiOrderCallback;
import com.velviria.huangli.impl.PayCallback;
import com.velviria.huangli.util.FengShuiOrderUploader;
import com.velviria.huangli.util.PayHelper;
import com.velviria.huangli.util.TongjiUtils;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.config.ConfigManager;

import org.json.JSONObject;


public class HuangliBuyActivity extends AlcBaseActivity implements PayCallback, FengShuiOrderCallback {

	private PayHelper payManager;
	private Button buyButton;
	private Button testButton;
	private UnlockBro unlockReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huangli_buy);
		initView();
		initData();
		requestTopView(true);
		registerUnlockReceiver();
	}

	private void registerUnlockReceiver() {
		unlockReceiver = new UnlockBro();
		IntentFilter unlockfilter = new IntentFilter("com.velviria.fengshui.pass.receiver.syncorder");
		registerReceiver(unlockReceiver, unlockfilter);

	}


	private void initData() {
		payManager = new PayHelper(this);
		// The config value is a JSON object whose "huangli" field is the button label; if it is
		// missing or not JSON, the exception is caught and the label from the layout stays.
		String fsPrice = ConfigManager.getInstance().getKey(this, "fslp_price", "");//这里返回的是一个json格式的字符串,

		try {
			JSONObject object = new JSONObject(fsPrice);
			String almanac = object.getString("huangli");
			buyButton.setText(almanac);
		} catch (Exception e) {
			String message = "MaiLingLingActivity," + e.getMessage();
		}
	}
	
	private void initView() {
		buyButton = (Button) findViewById(R.id.huangli_zeri_buy);
		testButton = (Button) findViewById(R.id.huangli_zeri_test);

		// The shortcut button, which opens the selection screen without paying, is shown only when
		// TEST_URL is set.
		if (!HuangliConstants.TEST_URL) {
			testButton.setVisibility(View.GONE);
		}

		buyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TongjiUtils.addTongji(getApplicationContext(), "zeri_lock_buy_click");
				// One product is requested, carrying a "degree" parameter; the fixed product and
				// app identifiers are passed to genPayParams unchanged.
				List<PayParams.Products> pWares = new ArrayList<PayParams.Products>();//购买参数列表
				PayParams.Products wares = new PayParams.Products();
				wares.setId("100760039");
				JsonObject parameters = new JsonObject();
				parameters.addProperty("degree", "-1");
				wares.setParameters(parameters);
				pWares.add(wares);

				RecordModel model = new RecordModel();
				PayParams iPayParams = PayParams.genPayParams(HuangliBuyActivity.this, "10076", "fengshui", "user", model, pWares);//购买请求参数
				payManager.goPay(HuangliBuyActivity.this.getActivity(), iPayParams, "");
			}
		});
		testButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent it = new Intent(HuangliBuyActivity.this, ZeRiMainActivity.class);
				it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(it);
			}
		});
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Guarded because onActivityResult can only forward results once initData has created the
		// helper.
		if(payManager != null) {
			payManager.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onTitleViewReady(TextView titleView) {
		super.onTitleViewReady(titleView);
		titleView.setText("择日");
	}


	@Override
	public void onPaySuccess(PayOrderModel iCallbackResult) {

		new com.google.gson.Gson();
		// The upload body is keyed by the order id from the payment result; any exception while
		// building or starting the upload is swallowed.
		List<FengShuiRecordModel> fsTong = FengShuiOrderUploader.getFengShuiRecordModel(iCallbackResult,"fengshui_zeri");
		try {
			JSONObject callBackJson = FengShuiOrderUploader.getUploadStr("fengshui_zeri",iCallbackResult.getOrderId());
			FengShuiOrderUploader.getInstant().startUploadData(getActivity(),callBackJson,fsTong,this);
		}catch (Exception e) {



		}
			
	}

	@Override
	public void onPayFail() {
	}

	@Override
	public void reUnloadOrder(final JSONObject iJson, final List<FengShuiRecordModel> mTong) {

		// Called by the uploader when an order upload fails; the message text comes from config,
		// with a fixed fallback.
		TongjiUtils.addTongji(getApplicationContext(), "reunload_order_alert_show", "显示弹窗");
		String mAlertMessage = ConfigManager.getInstance().getKey(this, "payAlert", "订单内容上传失败，请重试或联系客服");
		new android.app.AlertDialog.Builder(this).setMessage(mAlertMessage)
				.setTitle("温馨提示").setPositiveButton("重试", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				TongjiUtils.addTongji(getApplicationContext(), "reunload_order_alert_show", "点击重试");
				// A retry resends the same JSON and records and passes this activity again, so a
				// further failure reopens the dialog.
				FengShuiOrderUploader.getInstant().startUploadData(getActivity(), iJson, mTong, HuangliBuyActivity.this);
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				TongjiUtils.addTongji(getApplicationContext(), "reunload_order_alert_show", "点击取消");
			}
		}).show();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		try {
			// Unregistering here rather than in onDestroy pairs with the registration in onCreate;
			// an exception from a second call is swallowed.
			unregisterReceiver(unlockReceiver);
		} catch (Exception e) {
			String msg = "reason:" + e.getLocalizedMessage();
		}
	}


	public  class UnlockBro extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			// On the sync broadcast the purchase is treated as unlocked: the selection screen
			// opens and finish removes this screen from the back stack.
			Intent it = new Intent(HuangliBuyActivity.this, ZeRiMainActivity.class);
			it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(it);
			finish();

		}
	}

}
