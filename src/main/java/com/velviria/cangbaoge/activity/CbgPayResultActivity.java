/*
 * Confirms a completed payment for the item passed in the "shengpinbaseinfo" extra, showing its
 * image and a message built from the "serviceid" extra. It then requests items recommended for the
 * same goods id and shows them in a horizontal list, or hides that section when none arrive.
 * Tapping a recommendation looks the item up in the local database by id and opens its detail
 * screen. Every other clickable view simply closes the screen.
 */
package com.velviria.cangbaoge.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velviria.cangbaoge.R;
import com.velviria.cangbaoge.adapter.TuiJianAdapter;
import com.velviria.cangbaoge.db.CangBaoGeDbManager;
import com.velviria.cangbaoge.helper.ActivityNavigator;
import com.velviria.cangbaoge.helper.GoodsApiClient;
import com.velviria.cangbaoge.model.bean.ShengPinBaseInfo;
import com.velviria.cangbaoge.model.bean.ShengPinTuiJian;
import com.velviria.cangbaoge.response.ApiResponse;
import com.velviria.cangbaoge.response.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import mmc.image.ImageLoader2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CbgPayResultActivity extends CbgBasePayableActivity implements View.OnClickListener {

	private TextView titleText;

	private String serviceId;
	private ShengPinBaseInfo goodsInfo;

	private ImageView goodsImage;
	private TextView expireTip;
	private Button lookAtButton;
	private RecyclerView recommendRecyclerView;
	private TuiJianAdapter tuiJianAdapter;
	private TextView tuiJianTipText;
	private List<ShengPinTuiJian> tuiJianList;

	@Override
	public void onClick(View v) {
		// The back button, the button and the item image all just finish the activity.
		if (v.getId() == R.id.cbg_back_btn) {
			finish();
		} else if (v.getId() == R.id.cbg_result_lookat_btn) {
			finish();
		} else if (v.getId() == R.id.cbg_result_sp_img) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cbg_pay_success_activity);

		Intent intent = getIntent();
		serviceId = intent.getStringExtra("serviceid");
		goodsInfo = (ShengPinBaseInfo) intent
				.getSerializableExtra("shengpinbaseinfo");

		// initView must run before initData, because the request callbacks use the views and the
		// adapter it creates.
		initView();
		initData();
	}

	private void initData() {
		// Sends the fixed type "recommend" together with the paid item's goods id; goodsInfo must
		// be non-null here and in initView.
		GoodsApiClient.getInstance(this).getTuiJianShengPin("recommend", goodsInfo.getGoods_id(), new StringCallback() {

			@Override
			public void onSuccess(Response<String> s) {
				ApiResponse apiResponse = ResponseParser.convert(s.body());
				// On a failed response tuiJianList stays null, so onFinish hides the section.
				if (apiResponse.isSuccess()) {
					try {
						JSONObject content = new JSONObject(apiResponse.getContent());
						JSONArray recommendGoods = content.getJSONArray("recommend_goods");
						int recommendGoodsNum = recommendGoods.length();
						// The list is assigned before the loop. If a JSONException stops parsing
						// partway through, onFinish shows the entries parsed so far.
						tuiJianList = new ArrayList<ShengPinTuiJian>();
						for (int i = 0; i < recommendGoodsNum; i++) {
							JSONObject item = recommendGoods.optJSONObject(i);
							ShengPinTuiJian shengPinTuiJian = new ShengPinTuiJian();
							// The opt getters return 0 or an empty string for missing fields
							// instead of throwing.
							int goodsId = item.optInt("goods_id");
							String goodsName = item.optString("goods_name");
							String goodsImg = item.optString("goods_thump_pic");
							shengPinTuiJian.setGoods_id(goodsId);
							shengPinTuiJian.setGoods_name(goodsName);
							shengPinTuiJian.setGoods_thump_pic(goodsImg);
							tuiJianList.add(shengPinTuiJian);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (tuiJianList == null || tuiJianList.size() == 0) {
					tuiJianTipText.setVisibility(View.GONE);
					recommendRecyclerView.setVisibility(View.GONE);
				} else {
					tuiJianAdapter.setShengPinTuiJianData(tuiJianList);
				}
			}
		});
	}

	private void initView() {
		findViewById(R.id.cbg_back_btn).setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.cbg_top_title);
		titleText.setText(R.string.cbg_pay_success);

		goodsImage = (ImageView) findViewById(R.id.cbg_result_sp_img);
		goodsImage.setOnClickListener(this);
		ImageLoader2.getInstance().loadUrlImage(this,
				goodsInfo.getGoods_thump_pic(),
				goodsImage,
				R.drawable.cbg_sp_detail_default);

		expireTip = (TextView) findViewById(R.id.cbg_result_tip_tv);
		// Appending "" turns a missing serviceid extra into the text "null" rather than throwing.
		expireTip.setText(String.format(getString(R.string.cbg_pay_success_expire_day), serviceId + ""));
		lookAtButton = (Button) findViewById(R.id.cbg_result_lookat_btn);
		lookAtButton.setOnClickListener(this);

		recommendRecyclerView = (RecyclerView) findViewById(
				R.id.cbg_tuijian_shengpin_rv);
		tuiJianTipText = (TextView) findViewById(R.id.cbg_result_tuijian_tip_tv);
		tuiJianAdapter = new TuiJianAdapter(this);
		LinearLayoutManager merLinearLayoutManager = new LinearLayoutManager(this, OrientationHelper.HORIZONTAL, false);
		recommendRecyclerView.setLayoutManager(merLinearLayoutManager);
		recommendRecyclerView.setAdapter(tuiJianAdapter);
		tuiJianAdapter.setOnTuiJianItemClickListener(new TuiJianAdapter.TuiJianClickListener() {
			@Override
			public void onItemClick(ShengPinTuiJian shengPinTuiJian) {
				int goodsId = shengPinTuiJian.getGoods_id();
				// The recommendation carries only id, name and thumbnail, so the full info passed
				// to the detail screen comes from the local database.
				ShengPinBaseInfo shengPinBaseInfo = CangBaoGeDbManager
						.getInstance(getActivity()).findShengPinByGoodsId(goodsId);
				ActivityNavigator.goToShengPinDetail(getActivity(),
						shengPinBaseInfo);
			}
		});
	}

}
