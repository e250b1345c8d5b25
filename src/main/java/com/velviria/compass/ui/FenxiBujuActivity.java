/*
 * Shows a layout analysis for one FangWei and one integer index, both passed in the launching
 * Intent. onCreate turns the two into display names through FangweiDataLoader and loads a BujuData
 * for them. It then writes that data into a series of TextViews and wires a click listener. The
 * names it stores in fields are read again by buildShareParams, which fills share params with a
 * screenshot from the photo directory, this page's root view and a notice built from both names.
 * Sharing and leaving the page each record an analytics event.
 */
package com.velviria.compass.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velviria.fengshui.lib_base.core.CommonData.FangWei;
import com.velviria.compass.R;
import com.velviria.compass.module.ShareTask.ShareParams;
import com.velviria.compass.module.ShareTask.ShareParams.From;
import com.velviria.compass.module.bean.BujuData;
import com.velviria.compass.module.bean.BujuData.KaiyunItems;
import com.velviria.compass.utils.FangweiDataLoader;
import com.velviria.compass.utils.PhotoStorageUtils;
import com.velviria.compass.utils.TextFormatter;
import com.velviria.compass.utils.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import oms.mmc.log.Logger;
import oms.mmc.widget.MMCTopBarView;

public class FenxiBujuActivity extends FslpBaseShareActivity {
	private FangWei fangWei = null;
	/**
	 * Comes from the "extra_data_1" Intent extra and defaults to 0 when that extra is absent.
	 */
	private int fangWeiIndex = 0;
	private BujuData bujuData = null;
	/**
	 * Name resolved from fangWeiIndex; it is the first argument of the share notice.
	 */
	private String locationName = null;
	/**
	 * Name resolved from the FangWei's own value; it is the second argument of the share notice.
	 */
	private String directionName = null;

	/**
	 * Colors the range from 0 to end; end must not exceed the text length, or setSpan throws.
	 */
	private void applyTextColor(SpannableString text, int end) {
		int color = getResources().getColor(R.color.fslp_base_text_3);
		text.setSpan(new ForegroundColorSpan(color), 0, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	private void showLocationBar(String location) {
		TextView textView = (TextView) ViewUtils
				.findView(this, Integer.valueOf(R.id.fslp_fenxi_bj_bar1_text));
		String dingwei = getString(R.string.fslp_fenxi_buju_dingwei, location);
		textView.setText(dingwei);
	}
	

	/**
	 * The two arguments fill the format's placeholders in the order they are given here.
	 */
	private void showAnalysisBar(String direction, String location) {
		String description = getString(R.string.fslp_fenxi_buju_fenxi, direction, location);
		TextView textView = (TextView) ViewUtils
				.findView(this, Integer.valueOf(R.id.fslp_fenxi_bj_bar2_text));
		textView.setText(description);
	}
	private void fillEmptyBar(String direction, String location, int resId) {
	}

	/**
	 * Appends to whatever the view already holds, so each call adds three more blocks: the verdict
	 * line, the score line, then the free analysis text.
	 */
	private void showContentTexts(String jixiong, String zhishu, String fenxi) {
		TextView textView = (TextView) ViewUtils
				.findView(this, Integer.valueOf(R.id.fslp_fenxi_bj_content2_text));

		int color = getResources().getColor(R.color.fslp_top_button_text);
		
		SpannableString jixiongString = new SpannableString(getResources()
				.getString(R.string.fslp_fenxi_buju_jixiong) + jixiong);
		// The color starts at offset 5, so the first five characters keep the view's default
		// color. The combined string must be at least five characters long, or setSpan throws.
		jixiongString.setSpan(new ForegroundColorSpan(color), 5, jixiongString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		textView.append(jixiongString);

		SpannableString zhishuString = new SpannableString(getResources()
				.getString(R.string.fslp_fenxi_buju_zhishu) + zhishu);
		zhishuString.setSpan(new ForegroundColorSpan(color), 5, zhishuString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.append("\n");
		textView.append(zhishuString);

		textView.append("\n");
		// TextUtils.isEmpty is true for null, so a missing analysis is appended as an empty string
		// rather than passed to append as null.
		if (TextUtils.isEmpty(fenxi)) {
			fenxi = "";
		}
		textView.append(fenxi);
	}

	/**
	 * Adds, for each item, a title line and an analysis line, then the formatted huajie block and
	 * a blank line. The blank line also follows the last item. An empty list appends nothing, and
	 * onCreate hides the bar3 text in that case.
	 */
	private void showKaiyunItems(List<KaiyunItems> kaiyunItems) {
		TextView textView = (TextView) ViewUtils
				.findView(this, Integer.valueOf(R.id.fslp_fenxi_bj_content3_text));
		// Lets any clickable spans in the appended text receive taps.
		textView.setMovementMethod(LinkMovementMethod.getInstance()); // 添加点击状态
		Iterator<KaiyunItems> iterator = kaiyunItems.iterator();
		while (iterator.hasNext()) {
			KaiyunItems item = iterator.next();
			String text = item.biaoti + "\n" + item.fenxi + "\n";
			SpannableString string = new SpannableString(text);
			// Only the title, from 0 to its length, gets the color; the analysis line after it
			// keeps the default color.
			applyTextColor(string, item.biaoti.length());
			textView.append(string);

			// The newline is placed in front of huajie, so the huajie text starts on the line
			// below the resource's label text.
			String f = getString(R.string.fslp_fenxi_buju_huajie, "\n"
					+ item.huajie);
			SpannableString spannableString = new SpannableString(TextFormatter.format(this, f));
			// Colors the first five characters of the formatted text; the text must be at least
			// five characters long.
			applyTextColor(spannableString, 5);
			textView.append(spannableString);
			
			textView.append("\n\n");
		}
	}

	private void showYiyi(String yiyi) {
		TextView textView = (TextView) ViewUtils
				.findView(this, Integer.valueOf(R.id.fslp_fenxi_bj_content1_text));
		textView.setText(yiyi);
	}

	@Override
	protected ShareParams buildShareParams(ShareParams shareParams) {
		reportEvent("分享");
		// Depends on locationName and directionName, which onCreate sets.
		String text = getString(R.string.fslp_fenxi_buju_notice, locationName,
				directionName);

		File file = new File(PhotoStorageUtils.getDirectory(this) + File.separator
				+ JianzhuActivity.class.getSimpleName() + ".shot");

		shareParams.bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
		shareParams.view = ViewUtils.findView(this, Integer.valueOf(R.id.fslp_fenxi_buju));
		shareParams.title = getString(R.string.fslp_share_title_bj);
		shareParams.content = text;
		shareParams.backgroundRes = R.drawable.fslp_share_bg_main;
		shareParams.backgroundRepeatRes = R.drawable.fslp_share_bg_repeat;
		shareParams.from = From.FENGSHUI;

		return shareParams;
	}

	protected void bindClickListeners() {
		TextView baseTextView = (TextView) ViewUtils
				.findView(this, Integer.valueOf(R.id.fslp_fenxi_base_text));
		baseTextView.setOnClickListener(new FenxiBaseClickListener(this));
	}

	@Override
	protected void onContentViewReady(View view) {
		// Hands a new, empty ShareParams to shareContent before the base class handles the ready
		// view.
		shareContent(new ShareParams());
		super.onContentViewReady(view);
	}

	@Override
	protected void setupTopRightButton(Button button) {
		super.setupTopRightButton(button);
		button.setText(R.string.fslp_share);
	}

	@Override
	protected void setupTopTitle(TextView textView) {
		super.setupTopTitle(textView);
		textView.setText(R.string.fslp_title_fenxi_buju);
	}

	@Override
	protected void setupTopBarView(MMCTopBarView topBar) {
		super.setupTopBarView(topBar);
	}

	/**
	 * 友盟统计
	 */
	private void reportEvent(String action) {
		// Logs the event under a fixed page id, with action as the event label.
		MobclickAgent.onEvent(this, "布局页", action);
	}

	@Override
	public void onBackPressed() {
		reportEvent("返回");
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setShadowVisible(false);
		setContentView(R.layout.activity_fenxi_buju);

		TextView msgText = (TextView) ViewUtils
				.findView(this, Integer.valueOf(R.id.fslp_fenxi_bj_bar3_text));

		Intent intent = getIntent();
		// The extra must be present, because its getValue is called unconditionally below.
		FangWei fangWei = (FangWei) intent.getSerializableExtra("extra_data");
		fangWeiIndex = intent.getIntExtra("extra_data_1", 0);
		locationName = FangweiDataLoader.getFangweiName(this, fangWeiIndex);
		directionName = FangweiDataLoader.getFangweiName(this, fangWei.getValue());
		Logger.logFormatted("fslp", "布局分析=>>%s[%d], %s[%d]", directionName,
				fangWei.getValue(), locationName, fangWeiIndex);
		this.fangWei = fangWei;
		// 获取布局数据
		BujuData bujuData = FangweiDataLoader.loadBujuData(this, fangWei, fangWeiIndex,
				FangweiDataLoader.getDirectionMap(this, fangWeiIndex));
		this.bujuData = bujuData;
		// The bar3 message is shown only when there is at least one kaiyun item.
		int show = bujuData.kaiyuns.size() == 0 ? View.GONE : View.VISIBLE;
		msgText.setVisibility(show);
		fillEmptyBar(locationName, directionName, R.drawable.fslp_fenxi_ji);
		showLocationBar(locationName); // 定位
		showAnalysisBar(locationName, directionName); // 解析
		showYiyi(bujuData.yiyi);
		showContentTexts(bujuData.jixiong, bujuData.zhishu, bujuData.fenxi);
		showKaiyunItems(bujuData.kaiyuns);
		// Runs after all text is filled in.
		bindClickListeners();
	}
}
