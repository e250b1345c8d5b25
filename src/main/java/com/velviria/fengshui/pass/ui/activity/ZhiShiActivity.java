/*
 * Lists knowledge entries of one kind, with the screen title taken from the "title" Intent extra.
 * onCreate binds the views and creates the adapter, then loads the entries and sets up the banner.
 * Entries come from a bundled JSON asset chosen by AppUtils.getSystemPreferredLanguage(). Gson
 * parses them, and only entries whose type equals the "type" extra are kept.
 */
package com.velviria.fengshui.pass.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.adapter.ZhiShiAdapter;
import com.velviria.fengshui.pass.module.bean.FengShuiZhiShiBean;
import com.velviria.fengshui.pass.utils.AppUtils;
import com.velviria.fengshui.pass.utils.FslpUtils;
import com.velviria.fengshui.pass.view.ResizableImageView;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ZhiShiActivity extends FslpBaseActivity {
	private RecyclerView recyclerView;
	private ZhiShiAdapter zhiShiAdapter;
	private ResizableImageView bannerImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhi_shi);
		initView();
		setupRecyclerView();
		loadZhiShiList();
		initBanner();
	}

	/**
	 * Must run before loadZhiShiList, which hands its result to this adapter.
	 */
	private void setupRecyclerView() {
		zhiShiAdapter = new ZhiShiAdapter(0);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(zhiShiAdapter);
	}

	/**
	 * Delegates the banner view setup to FslpUtils.initBannerTwo, passing two string keys and a
	 * local mipmap resource.
	 */
	private void initBanner() {
		FslpUtils.getInstance().initBannerTwo(bannerImage, this, "zhishi_list_banner_new", "tab_zhishi_list_banner_click", R.mipmap.fslp_zhishi_banner);
	}

	/**
	 * Any failure is caught silently and leaves the adapter without data: a missing asset, bad
	 * JSON, or an entry whose type is null. A missing "type" extra matches no entry, which gives
	 * an empty list.
	 */
	private void loadZhiShiList() {
		try {
			String type = getIntent().getStringExtra("type");
			InputStream inputStream;
			List<FengShuiZhiShiBean> zhiShiBeanList = new ArrayList<>();
			if (AppUtils.getSystemPreferredLanguage()) {
				inputStream = getResources().getAssets().open("zhishi/fszs_home_alllist.json");
			} else {
				inputStream = getResources().getAssets().open("zhishi/fszs_home_alllist_tw.json");
			}
			Gson gson = new Gson();
			List<FengShuiZhiShiBean> fengShuiZhiShiBeans = gson.fromJson(new InputStreamReader(inputStream), new TypeToken<List<FengShuiZhiShiBean>>() {
			}.getType());
			for (int i = 0; i < fengShuiZhiShiBeans.size(); i++) {
				if (fengShuiZhiShiBeans.get(i).getType().equals(type)) {
					zhiShiBeanList.add(fengShuiZhiShiBeans.get(i));
				}
			}
			zhiShiAdapter.setFengShuiZhiShiBeanList(zhiShiBeanList);
		} catch (Exception e) {

		}

	}

	@Override
	protected void styleTitleText(TextView tv) {
		super.styleTitleText(tv);
		tv.setText(getIntent().getStringExtra("title"));
	}

	private void initView() {
		recyclerView = findViewById(R.id.fslp_zhishi);
		bannerImage = findViewById(R.id.fslp_zhishi_list_banner);
	}
}
