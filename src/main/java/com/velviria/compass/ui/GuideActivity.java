/*
 * Shows four full-screen guide images in a ViewPager through a PagerItemAdapter whose pages are
 * built by GuideItemCreator. finishGuide closes the guide and opens the home screen, and
 * startDownload queues a download task through DownloadManager. The window title and animation
 * flags are switched off before super.onCreate, and the top bar and ads are switched off after it.
 */
package com.velviria.compass.ui;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;

import com.velviria.compass.R;
import com.velviria.compass.utils.NavigationUtils;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.push.DownloadManager;
import oms.mmc.util.ViewHelper;

/**
 * 引导页
 * @category com.velviria.compass.ui
 */
public class GuideActivity extends FslpBaseActivity {
	
	private oms.mmc.app.adapter.PagerItemAdapter<Integer>  guideAdapter = null;

	
	/**
	 * 启动另一个应用下载,【老黄历通胜】
	 *
	 */
	final void startDownload(){
		DownloadManager downloadManager = new DownloadManager(this);
		// All arguments are fixed literals, and the task is only queued; nothing here checks the
		// result.
		downloadManager.addDownloadTask("http://openbox.mobilem.360.cn/index/d/sid/225604","fengshuiluopan_lhl_316", "老黄历通胜", "316");
	}
	
	
	
	/**
	 * 结束引导页并跳转
	 */
	final void finishGuide(){
	    finish();
		NavigationUtils.startHome(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        setWindowTitleEnabled(false);
        setWindowAnimEnabled(false);
        super.onCreate(savedInstanceState);
        setTopBarEnabled(false);
		requestAds(false);
		setContentView(R.layout.activity_guide);
		ViewPager viewPager = (ViewPager) ViewHelper.findView(this, R.id.fslp_guide_viewpager);
		guideAdapter = new oms.mmc.app.adapter.PagerItemAdapter<Integer>(getLayoutInflater(), new GuideItemCreator(this));
		viewPager.setAdapter(guideAdapter);
		// Each entry is a drawable id handed to the adapter, in the order the pages appear.
		List<Integer> data = new ArrayList<Integer>();
		data.add(R.drawable.fslp_guide_01);
		data.add(R.drawable.fslp_guide_02);
		data.add(R.drawable.fslp_guide_03);
		data.add(R.drawable.fslp_guide_04);
		guideAdapter.setData(data);
		guideAdapter.notifyDataSetChanged();
	}
	
}
