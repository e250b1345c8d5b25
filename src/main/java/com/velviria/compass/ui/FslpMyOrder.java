/*
 * Shows the order history screen and keeps it current while it is visible. On each resume it
 * registers a content observer on the order store and reloads through hasUnlockedAnyItem, which
 * switches between the empty-state layout and the bottom button bar, filters the orders and binds
 * them to the list adapter. Tapping a row opens a payment dialog for an unpaid order, after
 * caching its id, or starts the analysis screen for a paid one. The recover buttons open a dialog
 * whose confirm button arms a lock animation for order recovery. The direction buttons leave for
 * the direction screen, and payment parameters for the base class come from the last order.
 */
package com.velviria.compass.ui;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velviria.compass.R;
import com.velviria.compass.module.ShareTask.ShareParams;
import com.velviria.compass.module.order.OrderRecorder;
import com.velviria.compass.module.order.PaymentParams;
import com.velviria.compass.utils.NavigationUtils;
import com.velviria.compass.utils.ViewUtils;
import com.velviria.fengshui.pass.ui.activity.TakeFangweiActivity;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.app.adapter.ItemAdapter;
import oms.mmc.anim.LockAnimation;
import oms.mmc.order.OrderMap;
import oms.mmc.util.Logger;
import oms.mmc.widget.MMCTopBarView;

/**
 * 我的订单界面
 * @category com.velviria.compass.ui
 */
public class FslpMyOrder extends FslpBasePayableActivity  implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * 恢复订单和定坐向按钮
	 */
	private Button recoverButton, dinzhuoxiangButton;
	/**
	 * Second recover and direction pair, handled in onClick by the same branches as recoverButton
	 * and dinzhuoxiangButton.
	 */
	private Button noRecoverButton, noRecoverDinzhuoxiangButton;
	/**
	 * 无记录时候中间显示的文字、列表
	 */
	private TextView noRecordText;
	private ListView listView = null;

	/**
	 * 订单列表的适配器
	 */
	ItemAdapter<OrderMap> orderAdapter = null;
	/**
	 * 是否是编辑模式，编辑模式指有删除等订单操作
	 */
	boolean editing = false;

	/**
	 * 订单源
	 */
	List<OrderMap> orders = null;
	/**
	 * 订单数据变化的监听器
	 */
	private ContentObserver orderObserver2 = null;
	
	/**
	 * 恢复提示
	 */
	oms.mmc.widget.SimpleDialog recoverDialog;

	private Runnable orderRunnable = new OrderRunnable(this);

	@Override
	protected PaymentParams buildPaymentParams(PaymentParams payParams) {
		// The base class fills its part of payParams first; the order-specific fields below are
		// set after it. getLastOrder() must return an order here, since a null would throw at
		// getOrderId.
		super.buildPaymentParams(payParams);
		
		OrderMap order = getLastOrder();
		payParams.id = order.getOrderId();
	
		payParams.degree = order.getFloat("OrderMap_key_order_deg");
		payParams.note = order.getString("OrderMap_key_order_note");
		payParams.fangwei = order.getString("OrderMap_key_order_fw");
		
		// 订单名称
		payParams.shopName = OrderRecorder.getShopName(this, payParams.note, payParams.fangwei);
	
		return payParams;
	}

	/**
	 * Colors from start to the end of the string, e.g. length 10 and start 4 colors indices 4 to
	 * 9; SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
	 */
	final void setSpanColor(SpannableString spannableString, int start, int res) {
		ForegroundColorSpan span1 = new ForegroundColorSpan(getResources().getColor(res));
		spannableString.setSpan(span1, start, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	void isOrderPayable(OrderMap order) {
		// Builds a confirm-delete dialog: the true button gets DeleteOrderClickListener with this
		// dialog and the order, and the false button gets CancelDeleteClickListener with the
		// dialog.
		oms.mmc.widget.SimpleDialog dlg = new oms.mmc.widget.SimpleDialog(this);
		dlg.setContentView(R.layout.activity_zhaizhu_delete_dialog);
		Button btn1 = (Button) dlg.findViewById(R.id.fslp_dialog_delete_true);
		Button btn2 = (Button) dlg.findViewById(R.id.fslp_dialog_delete_false);

		btn1.setOnClickListener(new DeleteOrderClickListener(this, dlg, order));

		btn2.setOnClickListener(new CancelDeleteClickListener(this, dlg));

		// With cancelable off, the back key and outside taps do not close it, so the only way out
		// is through the two button listeners.
		dlg.setCancelable(false);
		dlg.show();
	}

	/**
	 * 判断是否有网络
	 */
	public static boolean isNetworkAvailable(Context context) {
		// A null context, no active network or an active network that is not available all yield
		// false.
		if (context == null) {
			return false;
		}
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isAvailable()) {
			return true;
		}
		return false;
	}

	/**
	 * 加载订单并刷新列表
	 */
	final void hasUnlockedAnyItem() {
		// A null result skips every step below, leaving the list and both layouts as they were.
		orders = oms.mmc.order.OrderManager.queryOrders(this, "YOUR_MM_APP_ID");// 找出所有订单
		if (orders != null) {
			// Visibility is decided on the raw count, before note-less orders are removed below.
			if (orders.size() == 0) {
				LinearLayout defaultLayout = (LinearLayout) findViewById(R.id.fslp_fengshui_no_record);
				LinearLayout bottomLayout = (LinearLayout) findViewById(R.id.fslp_bottom_btn_linear);
				defaultLayout.setVisibility(View.VISIBLE);
				bottomLayout.setVisibility(View.GONE);
			} else {
				LinearLayout defaultLayout = (LinearLayout) findViewById(R.id.fslp_fengshui_no_record);
				LinearLayout bottomLayout = (LinearLayout) findViewById(R.id.fslp_bottom_btn_linear);
				defaultLayout.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.VISIBLE);
			}

			// Orders with an empty or null note are collected here, and their presence decides the
			// branch below.
			List<OrderMap> temporderlist = new ArrayList<OrderMap>();
			// 没有备注字段的订单，都添加
			for (OrderMap order : orders) {
				String keyordernote = order.getString("OrderMap_key_order_note");
				if (TextUtils.isEmpty(keyordernote)) {
					temporderlist.add(order);
				}
			}

			// Only when no note-less orders exist is the list filtered and shown; otherwise those
			// orders are deleted and the adapter is not updated in this pass.
			if (temporderlist.size() == 0) {
				List<OrderMap> newOrder = new ArrayList<OrderMap>();
				List<OrderMap> newOrder2 = new ArrayList<OrderMap>();
				
				    // Walks the query result backwards and keeps only pay orders, split into
				    // unpaid and payable. For example [A payable, B unpaid, C unpaid, D not a pay
				    // order] gives newOrder [C, B] and newOrder2 [A], so the list becomes [C, B,
				    // A] and D is dropped.
				    for (int i = orders.size()-1; i >= 0; i--) {
				    	if(orders.get(i).getBoolean("OrderMap_key_order_pay_order")){
				    		if (orders.get(i).getBoolean("OrderMap_key_order_payable", false)) {
				    			newOrder2.add(orders.get(i));
				    		} else {
				    			newOrder.add(orders.get(i));
				    		}
				    	}
				    }
				    if(newOrder2!=null){
				    	for(int i = 0; i<newOrder2.size(); i++){
							newOrder.add(newOrder2.get(i));
						}
				    }
				    // The filtered list replaces orders, and showPayFailureDialog then pushes it
				    // into the adapter.
				    orders = newOrder;
				// 显示订单
               showPayFailureDialog();
			} else {

				for (OrderMap orderMap : temporderlist) {
					oms.mmc.order.OrderManager.deleteOrder(this, orderMap.getOrderId());
				}

			}

		}
	}

	/**
	 * 页面的统计监测，提交给Umeng统计
	 */
	private void recordPageEvent(String action) {
		// Every event from this screen carries the same page label, and only the action string
		// varies.
		com.umeng.analytics.b.a(this, "我的订单页", action);
	}

	final void showPayFailureDialog() {
		// Rebinds the adapter to the current orders field; it needs orderAdapter, which onCreate
		// creates.
		orderAdapter.setData(orders);
		orderAdapter.notifyDataSetChanged();
	}

	final void handleComment() {
		// Binds the adapter to OrderRecorder.loadOrders instead of the filtered orders field.
		orderAdapter.setData(OrderRecorder.loadOrders(this));
		orderAdapter.notifyDataSetChanged();
	}

	@Override
	protected ShareParams buildShareParams(ShareParams shareParams) {
		return null;
	}

	@Override
	protected void setupTopTitle(TextView titleView) {
		super.setupTopTitle(titleView);
		titleView.setText(R.string.fslp_top_title_text1);
	}

	@Override
	protected void onContentViewReady(View contentView) {// 点击编辑按钮后，出现删除编辑框
		// The passed view must be a Button, or this cast throws.
		Button rbutton = (Button) contentView;
		View view1 = contentView;
		Object obj = contentView.getTag();
		boolean bool;
		// The view's Boolean tag holds the toggle state, and a missing tag counts as false. The
		// first call sets the tag to true and the text to cancel; the next call sets it back to
		// false and edit.
		if (obj != null) {
			bool = ((Boolean) contentView.getTag()).booleanValue();
		} else {
			bool = false;
		}
		view1.setTag(!bool);
		if (!bool) {
			rbutton.setText(R.string.fslp_userinfo_cancel);
		} else {
			rbutton.setText(R.string.fslp_userinfo_edit);
		}
		// editing flips on its own, separately from the tag, so the two stay in step only while
		// both start false and only this method changes them. Invalidating the adapter makes the
		// list rebuild its rows.
		editing = editing ? false : true;
		orderAdapter.notifyDataSetInvalidated();
	}

	@Override
	protected void onBackButtonClick(View contentView) {
		// When opened with go_order true, back goes to MyFengShuiActivity and this screen is
		// finished instead of the default back handling.
		boolean isgoorder = getIntent().getBooleanExtra("go_order", false);
		if (isgoorder) {
			Intent goingIntent = new Intent(this, MyFengShuiActivity.class);
			startActivity(goingIntent);
			finish();
		} else {
			super.onBackButtonClick(contentView);
		}
	}

	@Override
	public void onBackPressed() {
		// The event is recorded before super, which may finish the activity.
		recordPageEvent("返回");
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.fslp_recover_order || view.getId() == R.id.fslp_no_recover_order) {// 恢复记录
			// Each click builds a new dialog and stores it in recoverDialog, so both button
			// listeners act on the latest one. The second button only dismisses it, and the first
			// passes its own view to recoverOrder.
			recoverDialog = new oms.mmc.widget.SimpleDialog(getActivity());
			recoverDialog.setContentView(R.layout.layout_dialog_recordback);
			
			recoverDialog.findViewById(R.id.fslp_dialog_recordback_button2).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					recoverDialog.dismiss();
				}
				
			});
			
			
			recoverDialog.findViewById(R.id.fslp_dialog_recordback_button1).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					recoverOrder(v);
				}
			});
			recoverDialog.show();
		} else if (view.getId() == R.id.fslp_dinzhuoxiang
				|| view.getId() == R.id.fslp_no_recover_dinzhuoxiang) {// 定坐向
			recordPageEvent("去定坐向");
			startActivity(new Intent(this, TakeFangweiActivity.class));
			// This screen is finished after the direction screen starts, so back does not return
			// here.
			finish();
		}
	}

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any of the findViewById calls below.
		setContentView(R.layout.activity_order_history);
		recoverButton = (Button) findViewById(R.id.fslp_recover_order);
		dinzhuoxiangButton = (Button) findViewById(R.id.fslp_dinzhuoxiang);
		noRecoverButton = (Button) findViewById(R.id.fslp_no_recover_order);
		noRecoverDinzhuoxiangButton = (Button) findViewById(R.id.fslp_no_recover_dinzhuoxiang);
		noRecordText = (TextView) findViewById(R.id.fslp_no_record_text);
		noRecordText.setText(R.string.fslp_fengshui_record_text4);

		noRecoverButton.setOnClickListener(this);
		noRecoverDinzhuoxiangButton.setOnClickListener(this);
		recoverButton.setOnClickListener(this);
		recoverButton.setText(R.string.fslp_order_recover_text1);
		dinzhuoxiangButton.setOnClickListener(this);

		listView = (ListView) ViewUtils.findView(this, R.id.fslp_order_listview);
		listView.setOnItemClickListener(this);
		orderAdapter = new ItemAdapter<OrderMap>(getLayoutInflater(),
				new OrderItemCreator(this));
		listView.setAdapter(orderAdapter);
		// The observer is only created here; onResume registers it and onPause unregisters it, so
		// it listens only while the screen is visible. The no-argument Handler binds to this
		// thread's looper, the main thread in onCreate.
		orderObserver2 = new OrderContentObserver(this, new Handler());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked row's tag must hold its OrderMap, and position is not used. A missing
		// payable flag counts as unpaid.
		OrderMap orderMap = (OrderMap) view.getTag();
		boolean payable = orderMap.getBoolean("OrderMap_key_order_payable",
				false);
		if (!payable) {
			// The order id is cached under "order_lastid" before the pay dialog opens, with item
			// type 1 when the order has none.
			getFslpApplication().putCachedValue("order_lastid",
					orderMap.getOrderId());
			showPayDialog("购买布局分析", orderMap.getInt("OrderMap_key_order_item",
					1));
		} else {
			NavigationUtils.startAnalysis(this, orderMap.getFloat("OrderMap_key_order_deg"), orderMap.getOrderId(), orderMap.getString("OrderMap_key_order_fw"), false);
		}
	}

	@Override
	protected void onPayEvent(String action) {
		super.onPayEvent(action);
		Logger.log("支付成功");
	}

	@Override
	protected void onPayEventWithExtra(String action, String extraMsg) {
		super.onPayEventWithExtra(action, extraMsg);
		Logger.log("支付失败");
	}

	@Override
	protected void onPause() {
		// Unregistering happens before super so no change notices reach a paused screen.
		getContentResolver().unregisterContentObserver(orderObserver2);
		super.onPause();
	}

	@Override
	protected void onResume() {
		// The observer watches the order URI and its descendants, and the reload right after picks
		// up changes made while paused.
		getContentResolver().registerContentObserver(oms.mmc.order.OrderManager.CONTENT_URI, true,orderObserver2);
		hasUnlockedAnyItem();
		super.onResume();
	}

	@Override
	protected void setupTopBarView(MMCTopBarView topBar) {
		super.setupTopBarView(topBar);
		// The right button starts as edit, matching onContentViewReady's state when the tag is
		// absent.
		topBar.getRightButton().setText(R.string.fslp_userinfo_edit);
	}

	public void recoverOrder(View view) {
		// The task is not run here: it goes to the animation's callback, and a touch listener is
		// installed on the same view.
		final LockAnimation helper = LockAnimation.create(view, "fslp_rc");
		final RecoverOrderTask task = new RecoverOrderTask(this, helper);
		view.setOnTouchListener(new RecoverTouchListener(this));
		helper.setCallback(new RecoverCallback(this,task));
	}

}
