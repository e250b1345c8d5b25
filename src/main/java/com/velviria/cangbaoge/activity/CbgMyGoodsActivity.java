/*
 * Shows the items stored in the local database as a list, and switches between an empty layout and
 * the list each time the screen resumes. Adapter callbacks either open an order dialog, which dims
 * the window until it is dismissed, or open a detail screen. A region picked in another screen
 * comes back through onActivityResult with result code 2, and its values are pushed into the
 * dialog that is open. A broadcast receiver, registered in onCreate and unregistered in onDestroy,
 * reloads the Daxian list from the network into the adapter, but only for app id "2000" and a
 * logged-in user.
 */
package com.velviria.cangbaoge.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velviria.cangbaoge.R;
import com.velviria.cangbaoge.adapter.MyGoodsAdapter;
import com.velviria.cangbaoge.base.CbgBaseActivity;
import com.velviria.cangbaoge.db.CangBaoGeDbManager;
import com.velviria.cangbaoge.helper.ActivityNavigator;
import com.velviria.cangbaoge.helper.AppConfig;
import com.velviria.cangbaoge.helper.AppPrefs;
import com.velviria.cangbaoge.helper.EventLogger;
import com.velviria.cangbaoge.helper.EventTracker;
import com.velviria.cangbaoge.helper.GoodsApiClient;
import com.velviria.cangbaoge.model.bean.ShengPin;
import com.velviria.cangbaoge.model.bean.ShengPinBaseInfo;
import com.velviria.cangbaoge.ui.ShengPinOrderDialog;
import com.velviria.talvavan.login.core.LoginManager;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.util.ViewFinder;

import org.json.JSONArray;
import org.json.JSONObject;

public class CbgMyGoodsActivity extends CbgBaseActivity implements
		View.OnClickListener {

	private RecyclerView goodsRecyclerView;
	public MyGoodsAdapter mMyGoodsAdapter;
	private List<ShengPin> shengPinList;
	private ShengPinOrderDialog popupWindow;
	private TextView titleText;
	private TextView topRightText;
	/**
	 * Registered in onCreate and unregistered in onDestroy; these two calls must stay paired, or
	 * the activity leaks the receiver or unregistering throws.
	 */
	private DaxianUpdateReceiver daxianReceiver;
	private String accessToken;
	/**
	 * Holds the last region returned by the picker screen, kept alongside the other four fields so
	 * all five can be copied into the dialog together.
	 */
	private int areaId; 
	private String country;
	private String province; 
	private String city;
	private String district;
	
	private LinearLayout emptyLayout;
	private Button goToBuyButton;

	@Override
	public void initDatas() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 2 carries region data; any other code is ignored. If no dialog has been
		// opened yet, the values are kept only in the fields.
		if (resultCode == 2) {
			areaId = data.getIntExtra("area", 0); 
			country = data.getStringExtra("country"); 
			province = data.getStringExtra("province"); 
			city = data.getStringExtra("city"); 
			district = data.getStringExtra("district"); 
			
			if (popupWindow != null) {
				popupWindow.setAreaId(areaId);
				popupWindow.setCountryStr(country);
				popupWindow.setProvinceStr(province);
				popupWindow.setCityStr(city);
				popupWindow.setDistrictStr(district);
				// Runs after all five setters, so the dialog reads a complete set of region
				// values.
				popupWindow.setAreaResult();
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cbg_back_btn) {
			finish();
		} else if (v.getId() == R.id.cbg_top_right) {
			EventLogger.onEvent(getApplicationContext(), "藏宝阁_我的_圣品订单：v1024_cbg_my_order");
			// The shop host depends on AppConfig.Debug. The access token and channel are read
			// again from prefs here instead of using the cached accessToken field.
			final String url = GoodsApiClient.getInstance(this).getShopHost(AppConfig.Debug) + "/index.php?s=shop&c=myorder&access_token="
					+ AppPrefs.getAccessToken(CbgMyGoodsActivity.this)
					+ "&channel="
					+ AppPrefs.getShopChannel(CbgMyGoodsActivity.this);
			EventTracker.myGoodsDetailOrderClickEvent(this);
			AppConfig.getInstance(this).getCangBaoGeClick()
					.gotoWeb(CbgMyGoodsActivity.this, url);
		} else if (v.getId() == R.id.cbg_mygoods_gotobuy_btn) {
			EventLogger.onEvent(getApplicationContext(), "藏宝阁_我的_请卡：v1024_cbg_my_qingka");
			ActivityNavigator.goToMainActivity(this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cbg_mygoods_layout);
		initView();

		// The action string must match what the sender broadcasts, or the Daxian list is never
		// refreshed.
		daxianReceiver = new DaxianUpdateReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("qifutai_daxian_update");
		registerReceiver(daxianReceiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(daxianReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is reloaded on every resume, so changes made in other screens show up on
		// return. On first launch this runs right after the same query in initView, because
		// onResume follows onCreate.
		shengPinList = CangBaoGeDbManager.getInstance(getActivity())
				.getShengPinPaysInfo();
		// A null or empty list shows the empty layout and hides the list; the adapter is not
		// cleared in that case and keeps any earlier data.
		if (shengPinList != null && shengPinList.size() > 0) {
			emptyLayout.setVisibility(View.GONE);
			mMyGoodsAdapter.setUserData(shengPinList);
			goodsRecyclerView.setVisibility(View.VISIBLE);
		}else{
			emptyLayout.setVisibility(View.VISIBLE);
			goodsRecyclerView.setVisibility(View.GONE);
		}
	}

	private void initView() {
		emptyLayout = (LinearLayout) ViewFinder.findView(this, R.id.cbg_order_linearlayout);
		topRightText = (TextView) ViewFinder.findView(this, R.id.cbg_top_right);
		accessToken = AppPrefs.getAccessToken(CbgMyGoodsActivity.this);
		
		goToBuyButton = (Button) ViewFinder.findView(this, R.id.cbg_mygoods_gotobuy_btn);
		goToBuyButton.setOnClickListener(this);
		
		// The orders entry appears only when a non-empty token exists. Otherwise it is hidden and
		// gets no click listener, so the top-right branch of onClick cannot fire.
		if (accessToken != null && !accessToken.equals("")) {
			topRightText.setText(R.string.cbg_goods_orders);
			topRightText.setBackgroundResource(R.drawable.cbg_top_layout_right_bg);
			topRightText.setOnClickListener(this);
		}else{
			topRightText.setVisibility(View.GONE);
		}
		
		titleText = (TextView) ViewFinder.findView(this, R.id.cbg_top_title);
		titleText.setText(R.string.cbg_main_my_treasure);
		ViewFinder.findView(this, R.id.cbg_back_btn).setOnClickListener(this);
		goodsRecyclerView = (RecyclerView) ViewFinder.findView(this,
				R.id.cbg_mygoods_rv);
		LinearLayoutManager merLinearLayoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
		goodsRecyclerView.setLayoutManager(merLinearLayoutManager);
		mMyGoodsAdapter = new MyGoodsAdapter(this);
		goodsRecyclerView.setAdapter(mMyGoodsAdapter);
		mMyGoodsAdapter
				.setOnGongQingDaoJiaListener(new MyGoodsAdapter.GongQingDaoJiaListener() {
					@Override
					public void onGongQingDaoJiaItemClick(
							ShengPinBaseInfo baseInfo) {
						EventTracker.gongqingdaojiaClickEvent(getActivity());
						// A new dialog is built on each click and replaces the field, so
						// onActivityResult always updates the most recently opened dialog.
						popupWindow = new ShengPinOrderDialog(
								getActivity(), baseInfo);
						popupWindow.initWindow();
						popupWindow.setAnimaStyle(R.style.Popupwindow);
						popupWindow.setOnDismissListener(new WindowDismissListener());
						// The window is dimmed before the dialog is shown; WindowDismissListener
						// sets alpha back to 1 when the dialog closes.
						setWindowAlpha(0.5f);

						if (popupWindow != null && !popupWindow.isShowing()) {
							popupWindow.showAtLocation(getActivity()
									.getWindow().getDecorView(),
									Gravity.CENTER, 0, 0);
						}
					}
				});
		mMyGoodsAdapter
				.setOnLookAtShengPinListener(new MyGoodsAdapter.LookAtItemListener() {
					@Override
					public void onLookAtItemClick(ShengPinBaseInfo baseinfo,
							ShengPin shengPin) {
						ActivityNavigator.goToShengPinDetail(getActivity(),
								baseinfo, shengPin);
					}
				});

		shengPinList = CangBaoGeDbManager.getInstance(getActivity())
				.getShengPinPaysInfo();
		if (shengPinList != null && shengPinList.size() > 0) {
			emptyLayout.setVisibility(View.GONE);
			mMyGoodsAdapter.setUserData(shengPinList);
			goodsRecyclerView.setVisibility(View.VISIBLE);
		}else{
			emptyLayout.setVisibility(View.VISIBLE);
			goodsRecyclerView.setVisibility(View.GONE);
		}

		loadDaxianList();
	}

	/**
	 * Changes the alpha of the whole activity window. FLAG_DIM_BEHIND is added on every call and
	 * is never cleared; only the alpha goes back to 1.
	 */
	private void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams lparams = getWindow().getAttributes();
		lparams.alpha = alpha;
		getWindow().setAttributes(lparams);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}

	class WindowDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			setWindowAlpha(1f);
		}
	}

	private void loadDaxianList() {
		// Three guards must all pass before any request is sent: app id "2000", an adapter that
		// already exists (initView has run), and a logged-in user.
		if (!AppConfig.getInstance(this).getAppId().equals("2000") ) {
			return;
		}
		if (mMyGoodsAdapter == null) {
			return;
		}
		if (!LoginManager.getMsgHandler().isLogin()) {
			return;
		}
		GoodsApiClient.getDaxianList(new StringCallback() {
			@Override
			public void onSuccess(Response<String> stringRequest) {
				try {
					JSONObject responseJson = new JSONObject(stringRequest.body());
					// Status 1 is treated as success. The "content" value is read as a string and
					// then parsed again as a JSON array. A missing key throws and is caught below,
					// which leaves the adapter unchanged.
					if (responseJson.getInt("status") == 1) {
						JSONArray data = new JSONArray(responseJson.getString("content"));
						List<DaxianItem> daxianItems = new ArrayList<DaxianItem>();
						for (int i = 0; i < data.length(); i++) {
							JSONObject item = data.getJSONObject(i);
							daxianItems.add(new DaxianItem(item.getString("list_id"), item.getString("name")));
						}
						// An empty result does not clear a list the adapter already holds.
						if (daxianItems.size() > 0) {
							mMyGoodsAdapter.setDaXianList(daxianItems);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private class DaxianUpdateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			loadDaxianList();
		}
	}

	/**
	 * Pairs the "list_id" and "name" values of one entry from the Daxian response.
	 */
	public class DaxianItem {
		private String listId;
		private String name;

		public DaxianItem(String listId, String name) {
			this.listId = listId;
			this.name = name;
		}

		public String getListId() {
			return listId;
		}

		public String getName() {
			return name;
		}
	}

}
