/*
 * Lists the user's owned items (ShengPin), sorted newest first by user_goods_id. On every bind,
 * each item is joined with a ShengPinBaseInfo looked up by goods id. A row shows the name, the
 * picture, the wish name, the days left or "已过期", and an optional deity name. An animated light is
 * started when a row is attached, but only for items whose status is not "expired". setUserData
 * must run before setDaXianList, because the latter walks goodsList. The look-at listener should
 * be set before rows can be tapped, because clicks call it without a null check.
 */
package com.velviria.cangbaoge.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velviria.cangbaoge.R;
import com.velviria.cangbaoge.activity.CbgMyGoodsActivity;
import com.velviria.cangbaoge.db.CangBaoGeDbManager;
import com.velviria.cangbaoge.helper.AppConfig;
import com.velviria.cangbaoge.helper.AppPrefs;
import com.velviria.cangbaoge.model.bean.ShengPin;
import com.velviria.cangbaoge.model.bean.ShengPinBaseInfo;
import com.velviria.cangbaoge.view.DotSprite;
import com.velviria.cangbaoge.view.ShapeFlowView;
import com.velviria.cangbaoge.view.Sprite;
import com.velviria.talvavan.login.core.LoginManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import mmc.image.ImageLoader2;
import oms.mmc.listener.OnViewClickListener;
import oms.mmc.statistics.StatisticsHelper;

/**
 * 我的元件列表的 item 适配器
 */
public class MyGoodsAdapter extends RecyclerView.Adapter<MyGoodsAdapter.MyGoodsViewHolder> {

	private Activity activity;
	private List<ShengPin> goodsList;
	private LookAtItemListener lookAtListener;
	private GongQingDaoJiaListener gongQingListener;
	private String accessToken;
	/**
	 * 60 * 60 * 24 = 86400; it turns remaining seconds into whole days.
	 */
	private final long dayInSeconds = 60 * 60 * 24;// 一天的秒数
	/**
	 * Parallel to goodsList by position and built by setDaXianList; it is only read when both
	 * lists have the same length.
	 */
	private List<String> daXianNames;

	/**
	 * 初始化适配器
	 */
	public MyGoodsAdapter(Activity paramActivity) {
		this.activity = paramActivity;
	}

	@Override
	public int getItemCount() {
		return goodsList == null ? 0 : goodsList.size();
	}

	@Override
	public MyGoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cbg_mygoods_item_layout, parent, false);
		return new MyGoodsViewHolder(view);
	}

	/**
	 * Built once and then handed to every row's lightView, so all rows animate the same sprite
	 * objects.
	 */
	private List<Sprite> shapeEntities = new ArrayList<>();

	@Override
	public void onBindViewHolder(final MyGoodsViewHolder holder, int position) {
		final ShengPin goodsModel = goodsList.get(position);
		final int goodsId = goodsModel.getGoods_id();

		// This database lookup runs on each bind and may return null; the shop id, expired
		// picture, thumbnail and name then stay empty.
		final ShengPinBaseInfo shengPinBaseInfo = CangBaoGeDbManager.getInstance(activity).findShengPinByGoodsId(goodsId);
		holder.itemView.setTag(goodsModel);
		holder.lightView.setVisibility(View.VISIBLE);
		String shopId = "";
		String expireGoodImg = "";
		if(shengPinBaseInfo!= null){
			shopId = String.valueOf(shengPinBaseInfo.getGoods_shop_id());
			expireGoodImg = shengPinBaseInfo.getGoods_expire_pic();
		}
		String yuanZhuName = goodsModel.getWish_name();
		if (yuanZhuName != null && !yuanZhuName.equals("")) {
			holder.wishNameText.setText(String.format(activity.getString(R.string.cbg_mygoods_yuanzhu_name), String.valueOf(goodsModel.getWish_name())));
		} else {
			holder.wishNameText.setText("");
		}
		// The status must be non-null; "expired" items use the expired picture and hide the light.
		if (goodsModel.getUser_goods_status().equals("expired")) {
			ImageLoader2.getInstance().loadUrlImage(activity, expireGoodImg, holder.goodsImage, R.drawable.cbg_sp_detail_default);
			holder.outTimeText.setVisibility(View.VISIBLE);
			holder.outTimeText.setText("已过期");
			holder.lightView.setVisibility(View.GONE);
		} else {
			long outTime = goodsModel.getExpire_time();//过期时间
			Calendar instance = Calendar.getInstance();
			long time1 = instance.getTime().getTime();// 当前的时间
			// expire_time is compared in seconds, so the current milliseconds are divided by 1000.
			// For example, 262800 s left gives 262800 / 86400 = 3 days, and integer division shows
			// less than a day as 0.
			long surplus = (outTime - time1 / 1000);
			if (surplus > 0) {
				long surpulsTime = surplus / dayInSeconds;
				holder.outTimeText.setVisibility(View.VISIBLE);
				holder.outTimeText.setText(String.format(activity.getString(R.string.cbg_expire_time_surplus), String.valueOf(surpulsTime)));
				holder.lightView.setVisibility(View.VISIBLE);
			} else {
				holder.outTimeText.setVisibility(View.VISIBLE);
				holder.lightView.setVisibility(View.GONE);
				holder.outTimeText.setText("已过期");
			}
			String thumpPic = "";
			if(shengPinBaseInfo != null){
				thumpPic = shengPinBaseInfo.getGoods_thump_pic();
			}
			ImageLoader2.getInstance().loadUrlImage(activity, thumpPic, holder.goodsImage, R.drawable.cbg_sp_detail_default);
		}
		holder.goodsName.setText(shengPinBaseInfo != null ? shengPinBaseInfo.getGoods_name() : "");
		//查看 - 设置事件监听
		bindLookAtClick(holder.lookAtButton, shengPinBaseInfo, goodsModel);
		// Both the look-at button and the whole row open the same look-at callback.
		bindLookAtClick(holder.itemView, shengPinBaseInfo, goodsModel);

		// When the sizes differ, daXianText is left untouched, so a recycled holder keeps the
		// previous row's text.
		if(daXianNames!= null  && daXianNames.size() == goodsList.size()){
			if(TextUtils.isEmpty(daXianNames.get(position))){
				holder.daXianText.setText("");
			}else {
				holder.daXianText.setText("供奉神像：" + daXianNames.get(position));
			}
		}
		// The offering button appears only when the app id is "2000" and the user is logged in.
		if(AppConfig.getInstance(activity).getAppId().equals("2000") && LoginManager.getMsgHandler().isLogin()){
			holder.gongFengButton.setVisibility(View.VISIBLE);
			holder.gongFengButton.setOnClickListener(new OnViewClickListener() {
				@Override
				protected void onViewClick(View v) {
					// Does nothing when there is no base info for this item.
					if(goodsModel!=null && shengPinBaseInfo!=null){
						StatisticsHelper.onEvent(activity, "V1014_cangbaoge_gongfeng_click");
						AppConfig.getInstance(activity).getCangBaoGeClick().gongFengQifutai(activity, goodsModel, shengPinBaseInfo);
					}
				}
			});
		}else{
			holder.gongFengButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置查看元件item的点击事件
	 */
	private void bindLookAtClick(View view, final ShengPinBaseInfo shengPinBaseInfo, final ShengPin goodsModel) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lookAtListener.onLookAtItemClick(shengPinBaseInfo, goodsModel);
			}
		});
	}

	@Override
	public void onViewAttachedToWindow(MyGoodsViewHolder holder) {
		super.onViewAttachedToWindow(holder);
		// Runs on every attach, so the animation restarts whenever the row scrolls back into view.
		startLightAnimation(holder);
	}

	/**
	 * 设置内容项的光芒闪烁
	 */
	private void startLightAnimation(final MyGoodsViewHolder holder) {
		ShengPin shengPin = goodsList.get(holder.getAdapterPosition());
		if (!shengPin.getUser_goods_status().equals("expired")) {
			// The sprites are created only once, against the first attached holder's lightView,
			// and are then reused for every later row.
			if(shapeEntities.size()<1){
				int dotCount = 7;
				for (int i = 0; i < dotCount; i++) {
					// Each sprite gets a random first value in [0, 15) and a fixed 0.3f.
					Sprite shapeEntity = new DotSprite((Math.random() * 15), 0.3f, holder.lightView);
					shapeEntities.add(shapeEntity);
				}
			}
			holder.lightView.setShapeEntity(shapeEntities);
			holder.lightView.start();
		}

	}

	/**
	 * 我的元价item viewholder
	 */
	public class MyGoodsViewHolder extends RecyclerView.ViewHolder {
		ImageView goodsImage;
		TextView goodsName;
		ShapeFlowView lightView;
		TextView wishNameText;//圆主的显示
		Button lookAtButton;//查看按钮
		Button daoJiaButton;// 到家按钮
		Button gongFengButton;// 供奉按钮
		TextView outTimeText;//过期时间
		TextView daXianText;//供奉的大仙

		public MyGoodsViewHolder(final View itemView) {
			super(itemView);
			goodsImage = (ImageView) itemView.findViewById(R.id.cbg_item_goods_img);
			goodsName = (TextView) itemView.findViewById(R.id.cbg_item_good_name);
			lightView = (ShapeFlowView) itemView.findViewById(R.id.cbg_item_lightview);
			wishNameText = (TextView) itemView.findViewById(R.id.cbg_goods_yuanzhu_name);
			lookAtButton = (Button) itemView.findViewById(R.id.cbg_mygoods_lookat_btn);
			daoJiaButton = (Button) itemView.findViewById(R.id.cbg_mygoods_daojia_btn);
			gongFengButton = (Button) itemView.findViewById(R.id.cbg_mygoods_gongfeng_btn);
			outTimeText = (TextView) itemView.findViewById(R.id.cbg_mygoods_outtime_tv);
			daXianText = (TextView) itemView.findViewById(R.id.cbg_goods_yuanzhu_daxian);
		}

	}

	/**
	 * set user goods data
	 */
	public void setUserData(List<ShengPin> shengPins) {
		// The caller's list is kept and sorted in place, so the caller sees the new order; it must
		// be non-null.
		goodsList = null;
		goodsList = shengPins;
		accessToken = AppPrefs.getAccessToken(activity);
		Collections.sort(goodsList, new Comparator<ShengPin>() {
			@Override
			public int compare(ShengPin o1, ShengPin o2) {
				int o1Goodsid = o1.getUser_goods_id();
				int o2Goodsid = o2.getUser_goods_id();
				// Sorts by descending user_goods_id; for example, ids 5, 9, 7 become 9, 7, 5.
				return o2Goodsid - o1Goodsid;
			}
		});
		notifyDataSetChanged();
	}

	/**
	 * 设置事件监听
	 */
	public void setOnLookAtShengPinListener(LookAtItemListener paramListener) {
		this.lookAtListener = paramListener;
	}

	/**
	 * 设置事件监听
	 */
	public void setOnGongQingDaoJiaListener(GongQingDaoJiaListener paramListener) {
		this.gongQingListener = paramListener;
	}

	/**
	 * 查看我的元件的信息
	 */
	public static interface LookAtItemListener {
		public void onLookAtItemClick(ShengPinBaseInfo shengPinBaseInfo, ShengPin ShengPin);
	}

	/**
	 * 供请到家item 监听
	 */
	public static interface GongQingDaoJiaListener {
		public void onGongQingDaoJiaItemClick(ShengPinBaseInfo shengPinBaseInfo);
	}

	/**
	 * Builds one name per item in goodsList order, so the result always matches the size check in
	 * onBindViewHolder. An item with no matching DaxianItem gets "". When several match, the last
	 * one wins because the inner loop does not stop early.
	 */
	public void setDaXianList(List<CbgMyGoodsActivity.DaxianItem> dxlist) {
		List<String> daxianNames = new ArrayList<>();
		for(ShengPin sp : goodsList){
			String name = "";
			for(CbgMyGoodsActivity.DaxianItem dxItem : dxlist){
				// Matches by the text form of user_goods_id against the item's list id.
				if(String.valueOf(sp.getUser_goods_id()).equals(dxItem.getListId())){
					name = dxItem.getName();
				}
			}
			daxianNames.add(name);
		}

		this.daXianNames = daxianNames;
		notifyDataSetChanged();
	}
}
