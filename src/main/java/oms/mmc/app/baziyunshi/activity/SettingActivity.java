/*
 * Settings screen. createContentView inflates the layout, makes this activity the click listener
 * of eight buttons, and sets up the order button and version label. onClick dispatches by view id
 * to navigation, rating, sharing or feedback helpers.
 */
package oms.mmc.app.baziyunshi.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import oms.mmc.app.baziyunshi.R;
import oms.mmc.app.baziyunshi.util.AppInfo;
import oms.mmc.app.baziyunshi.util.Navigator;
import oms.mmc.app.baziyunshi.version.VersionManager;
import oms.mmc.market.MarketHelper;
import oms.mmc.umeng.feedback.FeedbackHelper;
import oms.mmc.view.ViewWrapper;

/**
 * 设置Activity
 * 
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * This button does not get this activity as click listener; initVersion hands it to
	 * Navigator.recoverOrders instead.
	 */
	private Button orderButton; // 订单管理

	private TextView versionView; // 版本号

	private void bindViews(View view) {
		Button mrtxButton = (Button) view
				.findViewById(R.id.meiri_tixing_button_setting);
		Button mjButton = (Button) view
				.findViewById(R.id.bazi_mingjia_button_setting);
		Button xtButton = (Button) view
				.findViewById(R.id.bazi_xuetang_button_setting);
		Button lingjingchuButton = (Button) view
				.findViewById(R.id.lingjiechu_wang_button_setting);
		Button kyscButton = (Button) view
				.findViewById(R.id.kaiyun_shangcheng_button_setting);
		// Kept as a field because initVersion, not bindViews, configures it.
		orderButton = (Button) view.findViewById(R.id.order_button_setting);
		Button pjButton = (Button) view
				.findViewById(R.id.yingyong_pingfen_button_setting);
		Button fxButton = (Button) view
				.findViewById(R.id.ruanjian_fenxiang_button_setting);
		Button yjfkButton = (Button) view
				.findViewById(R.id.yijian_fankui_button_setting);

		mrtxButton.setOnClickListener(this);
		xtButton.setOnClickListener(this);
		mjButton.setOnClickListener(this);
		lingjingchuButton.setOnClickListener(this);
		kyscButton.setOnClickListener(this);
		pjButton.setOnClickListener(this);
		fxButton.setOnClickListener(this);
		yjfkButton.setOnClickListener(this);

		versionView = (TextView) view.findViewById(R.id.version_textView_setting);
	}

	/**
	 * 初始化一些按钮事件
	 */
	private void initVersion() {
		// Requires bindViews to have run, since it reads orderButton.
		Navigator.recoverOrders(ViewWrapper.of(orderButton), getActivity());
		// 版本号
		String version = AppInfo.getVersionName(getActivity());
		// When no version name is available, the label keeps its text from the layout.
		if (!TextUtils.isEmpty(version)) {
			String versionStr = getString(R.string.eightcharacters_version);
			// The version name fills the placeholder in the eightcharacters_version format string.
			versionView.setText(String.format(versionStr, version));
		}
	}

	@Override
	protected void initTitle(TextView textView) {
		super.initTitle(textView);
		textView.setText(R.string.eightcharacters_ruanjian_shezhi);
	}

	@Override
	protected View createContentView() {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.eightcharacters_bazi_setting,
				null);
		bindViews(view);
		// initVersion follows bindViews because it reads the fields bindViews sets.
		initVersion();
		return view;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Ids are compared in an if chain, and an id not listed does nothing.
		if (id == R.id.meiri_tixing_button_setting) {
			// 每日提醒 Button
			Navigator.openDailyReminder(getActivity());
		} else if (id == R.id.bazi_mingjia_button_setting) {
			// 八字名家 Button
			Navigator.openMasters(getActivity());
		} else if (id == R.id.bazi_xuetang_button_setting) {
			// 八字学堂 Button
			Navigator.openSchool(getActivity());
		} else if (id == R.id.lingjiechu_wang_button_setting) {
			// This button leads to the news screen, the same target as the news entry in the
			// drawer menu.
			Navigator.openNews(getActivity());
		} else if (id == R.id.kaiyun_shangcheng_button_setting) {
			// 开运商城 Button
			Navigator.openShop(getActivity());
		} else if (id == R.id.yingyong_pingfen_button_setting) {
			// 应用评分 Button
			if (VersionManager.get().useAlternateRating()) {
				MarketHelper.openAlternateRating(getActivity());
			} else {
				MarketHelper.openRating(getActivity());
			}
		} else if (id == R.id.ruanjian_fenxiang_button_setting) {
			// 软件分享 Button
			Navigator.shareApp(getActivity());
		} else if (id == R.id.yijian_fankui_button_setting) {
			// 意见反馈
			FeedbackHelper.open(getActivity());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The options menu comes from eightcharacters_empty_menu; returning true lets it display.
		getMenuInflater().inflate(R.menu.eightcharacters_empty_menu, menu);
		return true;
	}
}
