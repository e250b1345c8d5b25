/*
 * Shows a personal review page built from a name, birth date and hour, sex, a direction id and an
 * optional birthday string, all read from Intent extras. onCreate stores these in fields and
 * writes the header lines. It then loads a PersonData from birth year, sex and direction, and
 * fills the summary and detail views. Next it fills an Elrevan analysis, which ZiweiAnalysis
 * computes from sex and the full birth date and hour, and a tappable line that carries an
 * ElrevanDownloadSpan. buildShareParams shares a screenshot file together with the loaded summary
 * text.
 */
package com.velviria.compass.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviria.compass.R;
import com.velviria.compass.module.ShareTask.ShareParams;
import com.velviria.compass.module.ShareTask.ShareParams.From;
import com.velviria.compass.module.bean.PersonData;
import com.velviria.fengshui.pass.utils.OrientationUtils;
import com.velviria.compass.utils.FangweiDataLoader;
import com.velviria.compass.utils.PhotoStorageUtils;
import com.velviria.compass.utils.TextFormatter;
import com.velviria.compass.utils.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import oms.mmc.fortunetelling.ziwei.core.ZiweiAnalysis;
import oms.mmc.log.Logger;

public class FenxiDianpingActivity extends FslpBaseShareActivity {

	private String personName;
	/**
	 * 0 selects the female image and text; every other value selects the male ones.
	 */
	private int sex;
	private int birthYear;
	private int birthMonth;
	private int birthDay;
	private int birthHour;
	/**
	 * Direction id resolved through OrientationUtils; it defaults to 1 when the extra is absent.
	 */
	private int fangxiang;
	private PersonData personData;
	/**
	 * Optional; when null, showUserInfo takes its else branch instead of writing a birthday line.
	 */
	private String birthdayText;

	/**
	 * Appends the header lines in a fixed order: name, sex, the birthday branch, then direction
	 * with no trailing newline. At the end it colors the whole view.
	 */
	private void showUserInfo() {
		ImageView sexImage = (ImageView) ViewUtils.findView(this,
				Integer.valueOf(R.id.fslp_fenxi_sex_image));
		Resources resources = getResources();
		sexImage.setImageResource((sex == 0) ? R.drawable.fslp_userinfo_female
				: R.drawable.fslp_userinfo_man);

		TextView dpNoticeText = (TextView) ViewUtils.findView(this,
				Integer.valueOf(R.id.fslp_fenxi_dp_notice_text));
		CharSequence str = null;
		SpannableString name = new SpannableString(getString(
				R.string.fslp_fenxi_dp_name, personName));
		dpNoticeText.append(name);
		dpNoticeText.append("\n");

		String sexStr = getString((sex == 0) ? R.string.fslp_sex_female
				: R.string.fslp_sex_man);
		String temp = getString(R.string.fslp_fenxi_dp_sex, sexStr);
		SpannableString sex = new SpannableString(temp);
		dpNoticeText.append(sex);
		dpNoticeText.append("\n");

		if (birthdayText != null) {
			temp = getString(R.string.fslp_fenxi_dp_birthday, birthdayText);
			String birthday = temp;

			SpannableString birthdayString = new SpannableString(birthday);
			dpNoticeText.append(birthdayString);
			dpNoticeText.append("\n");
		} else {
			dpNoticeText.append(sex);
			dpNoticeText.append("\n");
		}
		
		String fx = OrientationUtils.getOrientationById(this, fangxiang);
		str = new SpannableString(getString(R.string.fslp_fenxi_dp_fangxiang,
				fx));
		dpNoticeText.append(str);

		int color = resources.getColor(R.color.fslp_fenxi_text_color);
		// setTextColor colors every appended line at once, since none of the spans carry a color.
		dpNoticeText.setTextColor(color);
	}

	private void reportEvent(String action) {
		MobclickAgent.onEvent(this, "个人点评页", action);
	}

	private void showGaishu() {
		TextView textView = (TextView) ViewUtils
				.findView(this, Integer.valueOf(R.id.fslp_fenxi_dp_gaishu_text));
		// A null result from the loader leaves the view's text unchanged.
		if (personData != null)
			textView.setText(personData.gaishu);
	}

	private void showXiangjie() {
		TextView textView = (TextView) ViewUtils
				.findView(this, Integer.valueOf(R.id.fslp_fenxi_dp_xiangjie_text));
		if (personData != null)
			textView.setText(personData.xiangjie);
	}

	private void showElrevanDoushu() {
		TextView textView = (TextView) ViewUtils
				.findView(this, Integer.valueOf(R.id.fslp_fenxi_dp_zwdoushu_text));
		textView.setMovementMethod(LinkMovementMethod.getInstance());

		// The analysis result is turned into a string and then passed through TextFormatter before
		// display.
		String elrevan = ZiweiAnalysis.analyze(this, sex, birthYear, birthMonth, birthDay, birthHour).toString();
		CharSequence text = TextFormatter.format(this, elrevan);
		textView.setText(text);
	}

	private void showElrevanDownload() {
		TextView textView = (TextView) ViewUtils
				.findView(this, Integer.valueOf(R.id.fslp_fenxi_dp_ziweidown_text));
		textView.setMovementMethod(LinkMovementMethod.getInstance());

		String msg = getString(R.string.fslp_fenxi_ln_relationship);
		SpannableString text = new SpannableString(msg);
		// Both spans cover the whole message, so a tap anywhere in it reaches ElrevanDownloadSpan.
		text.setSpan(new ElrevanDownloadSpan(this), 0, text.length(),
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		int color = getResources().getColor(R.color.fslp_base_text_3);
		text.setSpan(new ForegroundColorSpan(color), 0, text.length(),
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		textView.setText(text);
	}

	@Override
	protected ShareParams buildShareParams(ShareParams shareParams) {
		// 风水分享图
		File file = new File(PhotoStorageUtils.getDirectory(this) + File.separator
				+ JianzhuActivity.class.getSimpleName() + ".shot");
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
		shareParams.from = From.FENGSHUI;
		shareParams.bitmap = bitmap;
		shareParams.title = getString(R.string.fslp_share_title_dianping);
		// Reads the summary from the personData that onCreate stored.
		shareParams.content = personData.gaishu;
		shareParams.from = From.FENGSHUI;
		return shareParams;
	}
	
	@Override
	protected void onContentViewReady(View view) {
		shareContent(new ShareParams());
		// The share event is recorded here, when the content view is ready, not when the user
		// shares.
		reportEvent("分享");
		super.onContentViewReady(view);
	}

	@Override
	protected void setupTopTitle(TextView textView) {
		super.setupTopTitle(textView);
		textView.setText(R.string.fslp_title_fenxi_dianping);
	}
	
	@Override
	protected void onBackButtonClick(View v) {
		// Closes the page directly, without going through the base class handling.
		finish();
	}

	@Override
	public void onBackPressed() {
		reportEvent("返回");
		// Calls finish instead of super.onBackPressed, after logging the back event.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fenxi_dianping);

		Intent intent = getIntent();
		// Extras map by key: "extra_data" is the name, "_1" to "_4" are year, month, day and hour,
		// "_5" is sex, "_6" is direction and "_7" is the birthday text.
		personName = intent.getStringExtra("extra_data");
		birthYear = intent.getIntExtra("extra_data_1", 0);
		birthMonth = intent.getIntExtra("extra_data_2", 0);
		birthDay = intent.getIntExtra("extra_data_3", 0);
		birthHour = intent.getIntExtra("extra_data_4", 0);
		sex = intent.getIntExtra("extra_data_5", 0);
		fangxiang = intent.getIntExtra("extra_data_6", 1);
		birthdayText = intent.getStringExtra("extra_data_7");
		if (intent.getBooleanExtra("extra_data_8", false)) {
		}

		showUserInfo(); // 设置个人姓名等显示信息
		Logger.log("个人点评=>> name: " + personName + ", year: " + birthYear
				+ ", fx: " + fangxiang);

		// The lookup uses only birth year, sex and direction. Month, day and hour feed only the
		// Elrevan analysis.
		PersonData personData = FangweiDataLoader.loadPersonData(this, birthYear, sex,
				fangxiang);

		// Must be set before the calls below, because showGaishu, showXiangjie and
		// buildShareParams read this field.
		this.personData = personData;

		showGaishu();
		showXiangjie();
		showElrevanDoushu();
		showElrevanDownload();
	}
}
