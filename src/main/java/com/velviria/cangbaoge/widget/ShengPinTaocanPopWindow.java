/*
 * Popup for choosing a paid package for one item, or an optional home-delivery option, then
 * routing the buy button to a pay listener or a shiwu-dialog listener. The constructor inflates
 * the layout and runs initData, which builds displayPoints and may start a price request. It then
 * runs initViews, which wires the views and the adapter. Selection is held in two places: the
 * isSelected flags on the shared ShengPinPayPoint objects, and selectedPoint. A row tap sets both,
 * and a tap on the delivery price clears both. Both listeners must be set before buy is tapped,
 * because onClick calls them without null checks.
 */
package com.velviria.cangbaoge.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velviria.cangbaoge.R;
import com.velviria.cangbaoge.adapter.PayPointAdapter;
import com.velviria.cangbaoge.helper.AppConfig;
import com.velviria.cangbaoge.helper.EventLogger;
import com.velviria.cangbaoge.helper.EventTracker;
import com.velviria.cangbaoge.helper.GoodsApiClient;
import com.velviria.cangbaoge.model.bean.ShengPinPayPoint;
import com.velviria.cangbaoge.response.ApiResponse;
import com.velviria.cangbaoge.response.ResponseParser;
import com.velviria.cangbaoge.ui.CbgHomeFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShengPinTaocanPopWindow extends BasePopWindow implements View.OnClickListener {

	/**
	 * Receives the chosen package when buy is tapped with a package selected.
	 */
	public OnGoToPayListener mOnGoToPayListener;
	private Activity activity;
	private ImageView closeButton;
	private RecyclerView recyclerView;
	private Button buyButton;
	/**
	 * The caller's own list; initData and onClick write ids and selection flags into these same
	 * objects.
	 */
	private List<ShengPinPayPoint> points;
	private PayPointAdapter adapter;
	/**
	 * Set by the initial highlight or an item tap and cleared by a tap on the gongqing price. Buy
	 * pays when it is set and opens the shiwu dialog when it is null.
	 */
	private ShengPinPayPoint selectedPoint; // 选中的商品支付点
	private TextView priceTextView;
	private RelativeLayout gongqingLayout;
	private String[] priceTexts;
	private List<String> priceLabels;
	/**
	 * A value of zero hides the delivery layout.
	 */
	private int goodId;
	private int gongqingPrice; // 圣品实物恭请到家的价格
	private String gongqingPriceText; // 实物价格的文字描述
	/**
	 * Holds the same objects as points, in the same order; this is the adapter's data, so flag
	 * changes on points show up here.
	 */
	private List<ShengPinPayPoint> displayPoints;

	public interface OnGoToPayListener {
		void goToPay(ShengPinPayPoint payPoint);
	}

	public interface OnGoToShowShiWuDialogListener {
		void goToShowDialog();
	}

	public OnGoToShowShiWuDialogListener mOnGoToShowShiWuDialogListener;

	public ShengPinTaocanPopWindow(Activity activity, List<ShengPinPayPoint> points, int goodId) {
		super(activity);
		this.activity = activity;
		this.points = points;
		this.goodId = goodId;
		setContentView(activity, R.layout.cbg_buy_taocan_select_popwindow);
		initData();
		initViews();
	}

	/**
	 * Must run before initViews, which reads displayPoints.
	 */
	private void initData() {
		priceTexts = new String[points.size()];
		for (int i = 0; i < points.size(); i++) {
			ShengPinPayPoint point = points.get(i);
			int days = point.getExpire_day();
			String price = point.getPay_price();
			// For example, a point with 30 days and pay price 68 gets the label 30天 (68元).
			priceTexts[i] = days + "天 (" + price + "元)";
		}
		displayPoints = new ArrayList<>();
		for (int i = 0; i < points.size(); i++) {
			ShengPinPayPoint point = points.get(i);
			// Ids are rewritten to list positions so the item listener can match point.id against
			// the tapped position; only the first point starts selected.
			point.setId(i);
			if (i == 0)
				point.setSelected(true);
			else
				point.setSelected(false);
			displayPoints.add(point);
		}
		priceLabels = Arrays.asList(priceTexts);

		// The delivery price is fetched only when the config flag is on; otherwise gongqingPrice
		// stays 0.
		if (AppConfig.getInstance(activity).getIsShowGongQingDaoJiaBtn()) {
			GoodsApiClient.getInstance(activity).getGoodShengPinShiWuPrice(goodId, new StringCallback() {
				@Override
				public void onCacheSuccess(Response<String> response) {
					super.onCacheSuccess(response);
					// A cached response is parsed the same way as a network one, so the label may
					// be set twice, first from the cache.
					onSuccess(response);
				}

				@Override
				public void onError(Response<String> response) {
					// On error, the price and label stay unchanged.
					super.onError(response);
				}

				@Override
				public void onSuccess(Response<String> s) {
					ApiResponse apiResponse = ResponseParser.convert(s.body());
					if (apiResponse.isSuccess()) {
						try {
							JSONObject data = new JSONObject(apiResponse.getContent()).getJSONObject("data");
							// optInt gives 0 when the price key is missing.
							gongqingPrice = data.optInt("price");
							// The request starts before initViews, so the view may not exist yet;
							// the label is built and shown only once it does.
							if (priceTextView != null) {
								String contentTitle = activity.getResources().getString(R.string.cbg_taocan_shengpin_shiwu_gongqing);
								gongqingPriceText = contentTitle + " (" + gongqingPrice + "元)";
								priceTextView.setText(gongqingPriceText);
							}
						} catch (JSONException e) {
							// On malformed JSON, the error is printed and the previous price is
							// kept.
							e.printStackTrace();
						}
					}
				}
			});
		}
	}

	private void initViews() {
		closeButton = (ImageView) getContentView().findViewById(R.id.cbg_taocan_close_btn);
		closeButton.setOnClickListener(this);
		priceTextView = (TextView) getContentView().findViewById(R.id.cbg_shengpin_shiwu_price_tv);
		priceTextView.setOnClickListener(this);
		// A null label becomes an empty string, so the view shows nothing until the price arrives.
		priceTextView.setText((gongqingPriceText == null || gongqingPriceText.equals("")) ? "" : gongqingPriceText);
		buyButton = (Button) getContentView().findViewById(R.id.cbg_taocan_buy_btn);
		buyButton.setOnClickListener(this);

		LayoutInflater.from(activity);
		gongqingLayout = (RelativeLayout) getContentView().findViewById(R.id.gongqingdaojia_layout_1);
		// Shown only when the config flag is on and a real goodId was given; the GM check at the
		// end can still hide it.
		if (AppConfig.getInstance(activity).getIsShowGongQingDaoJiaBtn() && goodId != 0) {
			gongqingLayout.setVisibility(View.VISIBLE);
		} else {
			gongqingLayout.setVisibility(View.GONE);
		}

		recyclerView = (RecyclerView) getContentView().findViewById(R.id.cbg_taocan_choose_rv);
		LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
		recyclerView.setLayoutManager(layoutManager);
		adapter = new PayPointAdapter(activity);
		recyclerView.setAdapter(adapter);

		if (! TextUtils.isEmpty(CbgHomeFragment.prizeTitle)) {
			// Attaches the home fragment's prize title to the row at CbgHomeFragment.index, which
			// must be a valid position in displayPoints.
			displayPoints.get(CbgHomeFragment.index).setPrizeTitle(CbgHomeFragment.prizeTitle);
		}
		adapter.setClickData(displayPoints);
		adapter.setOnItemClickListener(new PayPointAdapter.PayPointClickListener<ShengPinPayPoint>() {
			@Override
			public void onItemClick(View view, int position, ShengPinPayPoint selectedData) {

				// Matches by the ids set in initData, which equal positions, so exactly one point
				// ends up flagged.
				for (ShengPinPayPoint point : points) {
					if (point.id == position) {
						point.isSelected = true;
					} else {
						point.isSelected = false;
					}
				}
				// Only positions 0 to 2 log events; any later rows log nothing.
				if (position == 0) {
					EventLogger.onEvent(activity, "藏宝阁_卡_30天：v1024_cbg_card_detail_30");
					EventTracker.fuwuYeClickEvent(activity, "30天");
				} else if (position == 1) {
					EventLogger.onEvent(activity, "藏宝阁_卡_90天：v1024_cbg_card_detail_90");
					EventTracker.fuwuYeClickEvent(activity, "90天");
				} else if (position == 2) {
					EventLogger.onEvent(activity, "藏宝阁_卡_90天：v1024_cbg_card_detail_365");
					EventTracker.fuwuYeClickEvent(activity, "365天");
				}
				selectedPoint = points.get(position);
				// Resets the delivery price to its normal style to show it is no longer chosen.
				priceTextView.setTextColor(activity.getResources().getColor(R.color.cbg_buy_taocan_tv_bg_normal));
				priceTextView.setBackgroundResource(R.drawable.cbg_taocan_choose_bg_normal);
				// Padding is set after the background, because setting a background resource can
				// replace the view's padding with the drawable's.
				priceTextView.setPadding(20, 10, 20, 10);
			}
		});
		// setSeleted highlights the row and hands it to the item listener above, which selects its
		// package, so buying without a tap pays for the highlighted package.
		adapter.setSeleted(CbgHomeFragment.index);
		RelativeLayout rl_vip = getContentView().findViewById(R.id.rl_vip);
		// The VIP row appears only for users who are not VIP and for whom VIP is not hidden.
		if (!AppConfig.getInstance(activity).isVip() && !AppConfig.getInstance(activity).isHideVip()) {
			rl_vip.setVisibility(View.VISIBLE);
			getContentView().findViewById(R.id.tv_join).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					EventLogger.onEvent(activity, "藏宝阁_卡_VIP：v1024_cbg_card_detail_vip");
					AppConfig.getInstance(activity).getCangBaoGeClick().gotoVip(activity, "1");
				}
			});
			getContentView().findViewById(R.id.tv_ask).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The two buttons differ only in the second argument they pass to gotoVip.
					AppConfig.getInstance(activity).getCangBaoGeClick().gotoVip(activity, "");
				}
			});
		} else {
			rl_vip.setVisibility(View.GONE);
		}

		// Runs last, so for GM users it overrides the visibility chosen earlier for the delivery
		// layout.
		if (AppConfig.getInstance(activity.getApplicationContext()).isGm()) {
			gongqingLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Close and buy fall through to dismiss; a tap on the price, or on any other view, returns
	 * early and leaves the popup open.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cbg_taocan_close_btn) {
			EventTracker.fuwuYeClickEvent(activity, "关闭");
		} else if (v.getId() == R.id.cbg_taocan_buy_btn) {
			EventLogger.onEvent(activity, "藏宝阁_卡_恭请：v1024_cbg_card_detail_gongqing2");
			EventTracker.fuwuYeClickEvent(activity, "立即恭请");
			// A null selectedPoint means the delivery option was chosen, so the shiwu dialog is
			// shown instead of paying.
			if (selectedPoint != null) {
				mOnGoToPayListener.goToPay(selectedPoint);
			} else {
				mOnGoToShowShiWuDialogListener.goToShowDialog();
			}
		} else if (v.getId() == R.id.cbg_shengpin_shiwu_price_tv) {
			EventTracker.fuwuYeClickEvent(activity, "恭请到家");
			// Rebuilds the display list with every flag cleared, so no package row stays
			// highlighted.
			displayPoints.clear();
			for (int i = 0; i < points.size(); i++) {
				ShengPinPayPoint point = points.get(i);
				point.setId(i);
				point.setSelected(false);
				displayPoints.add(point);
			}
			adapter.setClickData(displayPoints);
			// Redraws the rows so the cleared flags become visible.
			adapter.notifyData();
			selectedPoint = null;
			priceTextView.setTextColor(activity.getResources().getColor(R.color.oms_mmc_white));
			priceTextView.setBackgroundResource(R.drawable.cbg_taocan_choose_bg_pressed);
			priceTextView.setPadding(20, 10, 20, 10);
			return;
		} else {
			return;
		}
		dismiss();
	}

	public void setDefaultClick(int position) {

	}

	/**
	 * The setter for the pay listener used when buy is tapped.
	 */
	public void setGoToPayListener(OnGoToPayListener onGoToPayListener) {
		this.mOnGoToPayListener = onGoToPayListener;
	}

	public void setOnGoToShowShiWuDialogListener(OnGoToShowShiWuDialogListener listener) {
		this.mOnGoToShowShiWuDialogListener = listener;
	}
}
