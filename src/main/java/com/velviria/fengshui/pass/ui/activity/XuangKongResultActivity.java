/*
 * Shows the result screen for a chosen facing. It reads the facing text, its numeric value, the
 * sitting-facing text and a year range from the launching Intent. It computes star values through
 * FengShuiUtils and fills a three-column grid of nine cells through FeiXingAdapter. onCreate runs
 * its setup steps in a fixed order, because later steps use fields set by earlier ones, and the
 * compass image list arrives asynchronously. Purchase state decides whether the compass button
 * cycles compass images or opens another module, and whether the home analysis opens directly or
 * shows a pay dialog. A broadcast receiver refreshes that state after an order sync, and a
 * one-time guide overlay appears on the first window focus change.
 */
package com.velviria.fengshui.pass.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import calravio.talvavan.com.lib.weight.GridDividerDecoration;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.constants.AppConstants;
import com.velviria.fengshui.pass.adapter.FeiXingAdapter;
import com.velviria.fengshui.pass.lingji.route.ActionRouter;
import com.velviria.fengshui.pass.module.bean.CompassBean;
import com.velviria.fengshui.pass.module.bean.FeiXingBean;
import com.velviria.fengshui.pass.module.bean.FeixingResultBean;
import com.velviria.fengshui.pass.module.bean.GuideBean;
import com.velviria.fengshui.pass.module.bean.ShanXingAndXiangXingBean;
import com.velviria.fengshui.pass.module.order.OrderMapUtils;
import com.velviria.fengshui.pass.module.order.PaymentParams;
import com.velviria.fengshui.pass.order.pay.PayPermissions;
import com.velviria.fengshui.pass.order.zhaizhu.ZhaizhuListActivity;
import com.velviria.fengshui.pass.ui.dialog.JiajvWanliuDialog;
import com.velviria.fengshui.pass.ui.dialog.XuanKongDialog;
import com.velviria.fengshui.pass.ui.viewmodel.CompassHelper;
import com.velviria.fengshui.pass.utils.AppUtils;
import com.velviria.fengshui.pass.utils.FengShuiUtils;
import com.velviria.fengshui.pass.utils.FslpUtils;
import com.velviria.fengshui.pass.view.GuideView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import mmc.image.ImageLoader2;
import oms.mmc.util.LogUtil;

public class XuangKongResultActivity extends FslpBasePayableActivity implements
		FeiXingAdapter.FeiXingAdapterListener, View.OnClickListener {
	private TextView dressText;
	private TextView positionText;
	private RecyclerView recyclerView;
	private List<FeiXingBean> feiXingList = new ArrayList<>();
	private FeiXingAdapter houseMasterAdapter;
	/**
	 * Facing text from the Intent extra "dress". The part before the first ":" selects the label
	 * array and the ZhaizhuListActivity direction, while the whole value selects the
	 * sitting-facing markers.
	 */
	private String dress;
	private float dressValue;
	private LinearLayout keChengLayout;
	private LinearLayout caiWeiLayout;
	private LinearLayout luoPanButton;
	private LinearLayout jiaJuLayout;
	/**
	 * Set only by refreshLuoPanButton. It is true for VIP users or when the high compass is
	 * bought, and then the compass button cycles compassList instead of opening the gaojiLuopan
	 * module.
	 */
	private boolean isHighLuoPan;
	private ImageView luoPanImage;
	private TextView luoPanText;
	private XuangKongSyncReceiver syncReceiver;
	/**
	 * Created in refreshLuoPanButton only on the non-VIP path, and again by the sync receiver.
	 * onClick reads it only after FslpUtils.isVip() is false, because of short-circuit evaluation.
	 */
	private PayPermissions payHelper;
	private JiajvWanliuDialog payDialog;
	private GuideView guideView;
	private List<GuideBean> guideBeans;
	/**
	 * Empty until the CompassHelper callback replaces it, so the compass button does nothing
	 * before then.
	 */
	private List<CompassBean> compassList;
	/**
	 * Read with charAt(1) and charAt(3) in initData, so it must be at least four characters long.
	 */
	private String zuoXiang;
	private int startYear;
	private int endYear;
	/**
	 * Index of the compass image on screen. It starts at 0, matching the first image shown by
	 * loadCompassList, and wraps back to 0 past the end of the list.
	 */
	private int compassIndex;
	private ImageView compassImage;
	private TextView southZuoXiang;
	private TextView eastZuoXiang;
	private TextView northZuoXiang;
	private TextView westZuoXiang;
	private TextView eastSouth;
	private TextView westSouth;
	private TextView eastNorth;
	private TextView westNorth;

	/**
	 * Fills the PaymentParams for purchases started here: the shop name mapped from the fixed item
	 * text, that same text for fangwei and shop content, and -1 for both degree fields.
	 */
	@Override
	protected PaymentParams buildPaymentParams(PaymentParams params) {
		params.shopName = OrderMapUtils.getShopName(getActivity(), "家居风水");
		params.degree = -1;
		params.preciseDegrees = -1;
		params.fangwei = "家居风水";
		params.shopContent = "家居风水";
		return params;
	}

	/**
	 * Sets isHighLuoPan and the compass button's label and icon. VIP users get the change-compass
	 * state with no permission check. Other users get it only when PayPermissions reports the high
	 * compass bought; otherwise they get the title text and the other icon.
	 */
	private void refreshLuoPanButton() {
		if (FslpUtils.isVip()) {
			isHighLuoPan = true;
			luoPanText.setText(getResources().getString(R.string.fslp_persission_compass_change_text));
			luoPanImage.setImageResource(R.drawable.fslp_change_luopan_btn);
		} else {
			//判断权限
			payHelper = new PayPermissions(getApplicationContext());
			if (payHelper.getPayHightLuoPan()) {
				isHighLuoPan = true;
				luoPanText.setText(getResources().getString(R.string.fslp_persission_compass_change_text));
				luoPanImage.setImageResource(R.drawable.fslp_change_luopan_btn);
			} else {
				isHighLuoPan = false;
				luoPanText.setText(getResources().getString(R.string.fslp_persission_compass_title));
				luoPanImage.setImageResource(R.drawable.fslp_changeluopan_btn);
			}
		}
	}

	/**
	 * A GridLayoutManager with three columns turns the nine-item list from initData into a 3 by 3
	 * grid. The divider width is 1 dp converted to pixels.
	 */
	private void setupRecyclerView() {
		houseMasterAdapter = new FeiXingAdapter();
		houseMasterAdapter.setClickHouseMaster(this);
		LinearLayoutManager layoutManager = new GridLayoutManager(this, 3);
		layoutManager.setSmoothScrollbarEnabled(false);
		recyclerView.setLayoutManager(layoutManager);

		//设置分割线的大小
		recyclerView.addItemDecoration(new GridDividerDecoration(this, AppUtils.dip2px(getApplicationContext(), 1.0f),
				R.color.fslp_recycler_line));
		recyclerView.setAdapter(houseMasterAdapter);
	}

	/**
	 * Maps the facing part of dress (before the first ":") to an English direction key such as
	 * "southwest" and opens ZhaizhuListActivity with it as extra_oriente. When the text matches
	 * none of the eight direction strings, the extra is null.
	 */
	@Override
	public void clickHouseMaster() {
		String[] strings = dress.split(":");
		String fanwei = null;
		if (strings[0].equals(getResources().getString(R.string.west))) {
			fanwei = "west";
		} else if (strings[0].equals(getResources().getString(R.string.south))) {
			fanwei = "south";
		} else if (strings[0].equals(getResources().getString(R.string.east))) {
			fanwei = "east";
		} else if (strings[0].equals(getResources().getString(R.string.north))) {
			fanwei = "north";
		} else if (strings[0].equals(getResources().getString(R.string.southwest))) {
			fanwei = "southwest";
		} else if (strings[0].equals(getResources().getString(R.string.northwest))) {
			fanwei = "northwest";
		} else if (strings[0].equals(getResources().getString(R.string.southeast))) {
			fanwei = "southeast";
		} else if (strings[0].equals(getResources().getString(R.string.northeast))) {
			fanwei = "northeast";
		}
		Intent intent = new Intent();
		intent.setClassName(this, ZhaizhuListActivity.class.getName());
		intent.putExtra("extra_oriente", fanwei);
		startActivity(intent);
	}

	/**
	 * Opens a XuanKongDialog for a tapped cell. It passes the text that FslpUtils custom data
	 * holds under the key getMonth() + getYear() of the cell, plus the direction and cell index
	 * received from the adapter.
	 */
	@Override
	public void clickOther(int index, String fanwei, FeiXingBean feiXingBean) {
		XuanKongDialog xuanKongDialog = new XuanKongDialog();
		Bundle bundle = new Bundle();
		bundle.putString("xuanKongMsg", FslpUtils.getInstance().readCustomData(feiXingBean.getFeiXing()
				.getMonth() + feiXingBean.getFeiXing().getYear(), this));
		bundle.putString("fanwei", fanwei);
		bundle.putInt("index", index);
		xuanKongDialog.setArguments(bundle);
		xuanKongDialog.show(getSupportFragmentManager(), getClass().getName());
	}

	/**
	 * Must run after onCreate creates payDialog, since it installs the dialog's callbacks. Only
	 * two callbacks act: the plain pay callback starts item 22, and the VIP callback opens the VIP
	 * module.
	 */
	private void bindClickListeners() {
		keChengLayout.setOnClickListener(this);
		caiWeiLayout.setOnClickListener(this);
		jiaJuLayout.setOnClickListener(this);
		luoPanButton.setOnClickListener(this);
		payDialog.setClickListen(new JiajvWanliuDialog.ClickListener() {
			@Override
			public void clickPayCallBack() {
				payForItem(22);
			}

			@Override
			public void clickPayCallBack(boolean isShowLog) {
			}

			@Override
			public void hasOpenWindow() {
			}

			@Override
			public void clickVipCallBack() {
				ActionRouter.getInstance().openModule(XuangKongResultActivity.this, AppConstants.ACTION_VIP, "1");
			}

		});
	}

	@Override
	public void onClick(View v) {
		if (v == keChengLayout) {
			ActionRouter.getInstance().openModule(this, "kecheng", "");
			addTongji("xuankong_result", "风水改运");
		} else if (v == caiWeiLayout) {
			addTongji("xuankong_result", "财位罗盘");
			ActionRouter.getInstance().openModule(this, "caiweiLuopan", "");
		} else if (v == jiaJuLayout) {
			// For a VIP user the || stops before payHelper is read. Otherwise the payHelper set by
			// refreshLuoPanButton decides whether the any-direction purchase or the home purchase
			// unlocks the analysis.
			boolean bool = FslpUtils.isVip() || payHelper.getPayAnyDirection() || payHelper.getPayJiajv();
			if (bool) {
				Intent intent = new Intent(getActivity(), JiaJvFengshuiActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				// Passes the numeric facing value under the key "dress", while this activity
				// itself receives text under that key.
				intent.putExtra("dress", dressValue);
				startActivity(intent);
			} else {
				//弹窗
				payDialog.show(getSupportFragmentManager(), getClass().getName());
			}
			// The event is recorded both when the analysis opens and when the pay dialog is shown.
			addTongji("xuankong_result", "家居分析");

		} else if (v == luoPanButton) {
			addTongji("xuankong_result", "切换");
			if (isHighLuoPan) {
				// compassList stays empty until the callback in loadCompassList fills it, so early
				// taps are ignored.
				if (compassList.size() == 0) {
					return;
				}
				// Advances and wraps around: with three compass images the index goes 0, 1, 2, 0.
				compassIndex++;
				if (compassIndex >= compassList.size()) {
					compassIndex = 0;
				}
				ImageLoader2.getInstance().loadUrlImage(this, compassList.get(compassIndex).getImg(), compassImage, 0);
			} else {
				ActionRouter.getInstance().openModule(this, "gaojiLuopan", "");
			}
		}
	}

	/**
	 * Order matters here. initView sets the view fields every later step uses, payDialog must
	 * exist before bindClickListeners, and setupRecyclerView must create the adapter before
	 * initData calls setList.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xuang_kong_result);
		payDialog = new JiajvWanliuDialog();
		initView();
		bindClickListeners();
		setupRecyclerView();
		loadCompassList();
		initData();
		registerSyncReceiver();
	}

	/**
	 * Starts with an empty list so the compass button's size check works before any data arrives.
	 * A non-empty result is copied in and its first image shown; a null or empty result leaves the
	 * list empty.
	 */
	private void loadCompassList() {
		compassList = new ArrayList<>();
		CompassHelper.getInstance().getCompassList("", "", compassBeans -> {
			if (compassBeans != null && !compassBeans.isEmpty()) {
				compassList = new ArrayList<>(compassBeans);
				ImageLoader2.getInstance().loadUrlImage(this, compassList.get(0).getImg(), compassImage, 0);
			}
			return Unit.INSTANCE;
		});
	}

	/**
	 * Listens for the order-sync broadcast with a non-exported receiver, so only this app's
	 * broadcasts refresh purchase state. onDestroy removes the receiver.
	 */
	private void registerSyncReceiver() {
		syncReceiver = new XuangKongSyncReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.velviria.fengshui.pass.receiver.syncorder");
		//注册广播
		ContextCompat.registerReceiver(this, syncReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	/**
	 * Reads the facing, its value, the sitting-facing text and a year range, which defaults to
	 * 2004 to 2023 when the extras are absent. It then builds the grid cells and the direction
	 * markers.
	 */
	private void initData() {

		dress = getIntent().getStringExtra("dress");
		dressValue = getIntent().getFloatExtra("dressValue", 0.0f);
		zuoXiang = getIntent().getStringExtra("zuoxiang");
		startYear = getIntent().getIntExtra("startYear", 2004);
		endYear = getIntent().getIntExtra("endYear", 2023);
		// Sets isHighLuoPan, and payHelper for non-VIP users, before any click can read them.
		refreshLuoPanButton();
		dressText.setText(dress + "：" + dressValue);
		positionText.setText(zuoXiang);

		String[] stringArray = null;
		// The facing part selects a label array, which must hold at least nine entries because
		// indices 0 to 8 are read below.
		String[] strings = dress.split(":");
		if (strings[0].equals(getResources().getString(R.string.west))) {
			stringArray = getResources().getStringArray(R.array.fangwei_west);
		} else if (strings[0].equals(getResources().getString(R.string.south))) {
			stringArray = getResources().getStringArray(R.array.fangwei_south);
		} else if (strings[0].equals(getResources().getString(R.string.east))) {
			stringArray = getResources().getStringArray(R.array.fangwei_east);
		} else if (strings[0].equals(getResources().getString(R.string.north))) {
			stringArray = getResources().getStringArray(R.array.fangwei_north);
		} else if (strings[0].equals(getResources().getString(R.string.southwest))) {
			stringArray = getResources().getStringArray(R.array.fangwei_west_south);
		} else if (strings[0].equals(getResources().getString(R.string.northwest))) {
			stringArray = getResources().getStringArray(R.array.fangwei_west_north);
		} else if (strings[0].equals(getResources().getString(R.string.southeast))) {
			stringArray = getResources().getStringArray(R.array.fangwei_east_south);
		} else if (strings[0].equals(getResources().getString(R.string.northeast))) {
			stringArray = getResources().getStringArray(R.array.fangwei_east_north);
		}
		// An unrecognised facing stops here, leaving the grid empty and showing no markers.
		if (stringArray == null) {
			return;
		}
		//清空
		feiXingList.clear();
		//飞星计算
		FeixingResultBean feixingResultBean = FengShuiUtils.jiugongBayun(startYear, endYear);
		//坐向
		ShanXingAndXiangXingBean shanXingAndXiangXingBean = FengShuiUtils.getXiangXing(feixingResultBean, dressValue,
				String.valueOf(zuoXiang.charAt(1)), String.valueOf(zuoXiang.charAt(3))
		);

		// Cells are added row by row for the three-column grid: southeast, south, southwest; then
		// east, centre, west; then northeast, north, northwest. Each cell joins the xiangxing and
		// shanxing values from getXiangXing with the matching jiugongBayun value, all made into
		// strings by concatenation with "".
		feiXingList.add(new FeiXingBean(new FeiXingBean.BaZhai("", stringArray[0], ""), new FeiXingBean.FeiXing("" + shanXingAndXiangXingBean
				.getXiangxingSouthEast(), "" + shanXingAndXiangXingBean.getShanxingSouthEast(), "" + feixingResultBean.getSouthEast())));
		feiXingList.add(new FeiXingBean(new FeiXingBean.BaZhai("", stringArray[1], ""), new FeiXingBean.FeiXing("" + shanXingAndXiangXingBean
				.getXiangxingSouth(), "" + shanXingAndXiangXingBean.getShanxingSouth(), "" + feixingResultBean.getSouth())));
		feiXingList.add(new FeiXingBean(new FeiXingBean.BaZhai("", stringArray[2], ""), new FeiXingBean.FeiXing("" + shanXingAndXiangXingBean
				.getXiangxingSouthWeast(), "" + shanXingAndXiangXingBean.getShanxingSouthWeast(), "" + feixingResultBean.getSouthWeast
				())));

		feiXingList.add(new FeiXingBean(new FeiXingBean.BaZhai("", stringArray[3], ""), new FeiXingBean.FeiXing("" + shanXingAndXiangXingBean.getXiangxingEast(), "" + shanXingAndXiangXingBean
				.getShanxingEast(), "" + feixingResultBean.getEast())));
		feiXingList.add(new FeiXingBean(new FeiXingBean.BaZhai("", stringArray[4], ""), new FeiXingBean.FeiXing("" + shanXingAndXiangXingBean
				.getXiangxingZhong(), "" + shanXingAndXiangXingBean.getShanxingZhong(), "" + feixingResultBean.getZhong())));
		feiXingList.add(new FeiXingBean(new FeiXingBean.BaZhai("", stringArray[5], ""), new FeiXingBean.FeiXing("" + shanXingAndXiangXingBean
				.getXiangxingWeast(), "" + shanXingAndXiangXingBean.getShanxingWeast(), "" + feixingResultBean.getWeast())));

		feiXingList.add(new FeiXingBean(new FeiXingBean.BaZhai("", stringArray[6], ""), new FeiXingBean.FeiXing("" + shanXingAndXiangXingBean
				.getXiangxingNorthEast(), "" + shanXingAndXiangXingBean.getShanxingNorthEast(), "" + feixingResultBean.getNorthEast())));
		feiXingList.add(new FeiXingBean(new FeiXingBean.BaZhai("", stringArray[7], ""), new FeiXingBean.FeiXing("" + shanXingAndXiangXingBean
				.getXiangxingNorth(), "" + shanXingAndXiangXingBean.getShanxingNorth(), "" + feixingResultBean.getNorth())));
		feiXingList.add(new FeiXingBean(new FeiXingBean.BaZhai("", stringArray[8], ""), new FeiXingBean.FeiXing("" + shanXingAndXiangXingBean
				.getXiangxingNorthWeast(), "" + shanXingAndXiangXingBean.getShanxingNorthWeast(), "" + feixingResultBean.getNorthWeast
				())));
		// The adapter gets this activity's own list object, which initData clears and refills each
		// time it runs.
		houseMasterAdapter.setList(feiXingList);
		//添加坐向标识
		if (getResources().getString(R.string.east).equals(dress)) {
			eastZuoXiang.setVisibility(View.VISIBLE);
			westZuoXiang.setVisibility(View.VISIBLE);
			eastZuoXiang.setText("向\n东");
			westZuoXiang.setText("坐\n西");
		} else if (getResources().getString(R.string.south).equals(dress)) {
			southZuoXiang.setVisibility(View.VISIBLE);
			northZuoXiang.setVisibility(View.VISIBLE);
			southZuoXiang.setText(dress);
			northZuoXiang.setText("坐北");
		} else if (getResources().getString(R.string.north).equals(dress)) {
			northZuoXiang.setVisibility(View.VISIBLE);
			southZuoXiang.setVisibility(View.VISIBLE);
			northZuoXiang.setText(dress);
			southZuoXiang.setText("坐南");
		} else if (getResources().getString(R.string.west).equals(dress)) {
			westZuoXiang.setVisibility(View.VISIBLE);
			eastZuoXiang.setVisibility(View.VISIBLE);
			westZuoXiang.setText("向\n西");
			eastZuoXiang.setText("坐\n东");
		} else if (getResources().getString(R.string.northeast).equals(dress)) {
			eastNorth.setVisibility(View.VISIBLE);
			westSouth.setVisibility(View.VISIBLE);
			eastNorth.setText(dress);
			westSouth.setText("坐西南");
		} else if (getResources().getString(R.string.northwest).equals(dress)) {
			westNorth.setVisibility(View.VISIBLE);
			eastSouth.setVisibility(View.VISIBLE);
			westNorth.setText(dress);
			eastSouth.setText("坐东南");
		} else if (getResources().getString(R.string.southeast).equals(dress)) {
			eastSouth.setVisibility(View.VISIBLE);
			westNorth.setVisibility(View.VISIBLE);
			eastSouth.setText(dress);
			westNorth.setText("坐西北");
		} else if (getResources().getString(R.string.southwest).equals(dress)) {
			westSouth.setVisibility(View.VISIBLE);
			eastNorth.setVisibility(View.VISIBLE);
			westSouth.setText(dress);
			eastNorth.setText("坐东北");
		}

	}

	/**
	 * Binds every view field. It must run before any other setup step in onCreate.
	 */
	private void initView() {
		recyclerView = findViewById(R.id.fslp_choose_item_list);
		dressText = findViewById(R.id.fslp_water_wind_dreass);
		positionText = findViewById(R.id.fslp_water_wind_position);
		keChengLayout = findViewById(R.id.xuankong_kecheng);
		caiWeiLayout = findViewById(R.id.xuankong_caiwei);
		luoPanImage = findViewById(R.id.xuankong_gaoji_img);
		luoPanText = findViewById(R.id.xuankong_gaoji_text);
		jiaJuLayout = findViewById(R.id.xuankong_jiajv);
		luoPanButton = findViewById(R.id.xuankong_luopan);
		compassImage = findViewById(R.id.fslp_compass_img);
		southZuoXiang = findViewById(R.id.south_zuoxiang);
		eastZuoXiang = findViewById(R.id.east_zuoxiang);
		northZuoXiang = findViewById(R.id.north_zuoxiang);
		westZuoXiang = findViewById(R.id.weast_zuoxiang);
		eastSouth = findViewById(R.id.east_sourth);
		westSouth = findViewById(R.id.weast_south);
		eastNorth = findViewById(R.id.east_north);
		westNorth = findViewById(R.id.weast_north);
		guideView = findViewById(R.id.xuangkong_guide);
	}

	/**
	 * A failure to unregister is caught, and its message is logged when there is one, so
	 * destruction goes on.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			unregisterReceiver(syncReceiver);
		} catch (Exception e) {
			if (e.getLocalizedMessage() != null) {
				LogUtil.e("errorLog", e.getLocalizedMessage());
			}
		}
	}

	/**
	 * Runs on every focus change, gained or lost, but shows the single-image guide only while the
	 * "firstGuide" flag is still true. The flag is set to false right away, so the guide appears
	 * once per preference store. The top bar height is read here, after layout, because views are
	 * not yet measured in onCreate.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		SharedPreferences sharedPreferences = getSharedPreferences("xuankongguide", MODE_PRIVATE);
		if (sharedPreferences.getBoolean("firstGuide", true)) {
			guideBeans = new ArrayList<>();
			GuideBean guideBean = new GuideBean(R.drawable.xuankong_guide_three, this, recyclerView, getSupportActionBar(),
					getTopBarView().getHeight());
			guideBeans.add(guideBean);
			guideView.setGuideBeans(guideBeans);
			guideView.showGuide();
			SharedPreferences.Editor edit = sharedPreferences.edit();
			edit.putBoolean("firstGuide", false);
			edit.apply();
		}
	}

	@Override
	protected void styleTitleText(TextView tv) {
		super.styleTitleText(tv);
		tv.setText(getResources().getString(R.string.xuankong_fengshui_title));
	}

	/**
	 * On each order-sync broadcast, recreates PayPermissions so payHelper sees new purchases, then
	 * refreshes the compass button state.
	 */
	private class XuangKongSyncReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			payHelper = new PayPermissions(getApplicationContext());
			refreshLuoPanButton();

		}
	}

}
