/*
 * Screen listing online reading entries: a back button, an image title and ten rows, all sending
 * their clicks to one onClick. initViews binds the rows, resolves the shop row's address and label
 * from ShopConfig, and reads the channel from the version registry. onClick then finishes the
 * screen, launches or installs a companion app, or opens a page in WebBrowserActivity. The shop
 * row reads the url field set in initViews, while the other web rows use fixed addresses.
 */
package oms.mmc.fu.core.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import oms.mmc.app.BaseActivity;
import oms.mmc.app.WebBrowserActivity;
import oms.mmc.fu.core.R;
import oms.mmc.fu.core.module.version.ChannelModule;
import oms.mmc.util.AppUtils;
import oms.mmc.util.Logger;
import oms.mmc.util.ShopConfig;
import oms.mmc.util.ShopConfigManager;
import oms.mmc.version.VersionManagerRegistry;
import oms.mmc.widget.FontTextView;

/**
 * 在线测算Activity
 */
public class OnlineCalravioActivity extends BaseActivity implements View.OnClickListener {
	/* 标题及顶部按钮展示 */
	private ImageButton backButton;
	private FontTextView titleText;

	/* 在线测算入口 */
	private RelativeLayout lingjiMiaosuanLayout;
	private RelativeLayout kaiyunShangchengLayout;
	private RelativeLayout jingpiMingshuLayout;
	private RelativeLayout liunianYunchengLayout;
	private RelativeLayout baziYinyuanLayout;
	private RelativeLayout heluoShenguaLayout;
	private RelativeLayout elrevanDoushuLayout;
	private RelativeLayout shengxiaoYunchengLayout;
	private RelativeLayout shenqiMiguaLayout;
	private RelativeLayout taohuaDayunLayout;

	/**
	 * Starts as a built-in address and is replaced in initViews when the shop config is enabled
	 * with a non-empty url; read by the shop row's click.
	 */
	public String url; // 开运商城url
	/**
	 * Stays null if the version registry or its fy_ver_channel module is missing.
	 */
	private String channel; // 应用渠道

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fy_activity_online_calravio);

		initViews();
	}

	// 初始化界面元素
	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.fy_top_back_image);
		titleText = (FontTextView) findViewById(R.id.fy_top_title_text);
		// 隐藏顶部菜单
		findViewById(R.id.fy_top_menu_image).setVisibility(View.GONE);

		backButton.setOnClickListener(this);
		// The text is cleared and the title is drawn from a background image instead.
		titleText.setText("");
		titleText.setBackgroundResource(R.drawable.fy_dade_title);

		lingjiMiaosuanLayout = (RelativeLayout) findViewById(R.id.rl_online_lingji_miaosuan);
		kaiyunShangchengLayout = (RelativeLayout) findViewById(R.id.rl_online_kaiyun_shangcheng);
		jingpiMingshuLayout = (RelativeLayout) findViewById(R.id.rl_online_jingpi_mingshu);
		liunianYunchengLayout = (RelativeLayout) findViewById(R.id.rl_online_2015_liunian_yuncheng);
		baziYinyuanLayout = (RelativeLayout) findViewById(R.id.rl_online_bazi_ce_yinyuan);
		heluoShenguaLayout = (RelativeLayout) findViewById(R.id.rl_online_heluo_shengua);
		elrevanDoushuLayout = (RelativeLayout) findViewById(R.id.rl_online_elrevan_doushu);
		shengxiaoYunchengLayout = (RelativeLayout) findViewById(R.id.rl_online_shengxiao_yuncheng);
		shenqiMiguaLayout = (RelativeLayout) findViewById(R.id.rl_online_shenqi_migua);
		taohuaDayunLayout = (RelativeLayout) findViewById(R.id.rl_online_kaiyun_taohua_dayun);

		// Every row shares this activity as its listener, so onClick tells them apart by view id.
		lingjiMiaosuanLayout.setOnClickListener(this);
		kaiyunShangchengLayout.setOnClickListener(this);
		jingpiMingshuLayout.setOnClickListener(this);
		liunianYunchengLayout.setOnClickListener(this);
		baziYinyuanLayout.setOnClickListener(this);
		heluoShenguaLayout.setOnClickListener(this);
		elrevanDoushuLayout.setOnClickListener(this);
		shengxiaoYunchengLayout.setOnClickListener(this);
		shenqiMiguaLayout.setOnClickListener(this);
		taohuaDayunLayout.setOnClickListener(this);

		// 得到开运商城url，连接以及显示文字
		url = "http://shop.example?channel=android_dadefuyun";
		String kaiyunShangchengText = getString(R.string.fy_online_kaiyun_shangcheng);
		ShopConfig webConfig = ShopConfigManager.getShopConfig(this);
		// The config wins only when it is present, enabled and has a non-empty url; then its title
		// also replaces the default label. Otherwise both defaults stay.
		if (webConfig != null && webConfig.enabled && !TextUtils.isEmpty(webConfig.url)) {
			url = webConfig.url;
			kaiyunShangchengText = webConfig.title;
		}

		TextView tv = (TextView) kaiyunShangchengLayout.findViewById(R.id.tv_online_kaiyun_shangcheng);
		// If the row has no such child view, the label step is skipped.
		if (tv != null)
			tv.setText(kaiyunShangchengText);

		// 得到channel
		VersionManagerRegistry versionHelper = getMMCApplication().getMMCVersionHelper();
		if (versionHelper != null) {
			// The cast expects the registry to return a ChannelModule for this key; a null
			// registry or module leaves channel unset.
			ChannelModule channelHelper = (ChannelModule) versionHelper.getVersionManager(this, "fy_ver_channel");
			if (channelHelper != null) {
				channel = channelHelper.getChannel();
				Logger.debug("test", "app channel is :" + channel);
			}
		}

	}

	/**
	 * 启动灵机妙算app
	 * 
	 * @param v
	 *            用来启动的Context
	 */
	private void launchLingjiApp(Context v) {
		String packageName = getResources().getString(R.string.eightcharacters_packagename_lingji);
		Intent intent = null;
		PackageManager pm = v.getPackageManager();
		// getLaunchIntentForPackage returns null when the package is not installed or has no
		// launcher activity, which sends the user to a download instead.
		intent = pm.getLaunchIntentForPackage(packageName);
		if (intent != null) {
			v.startActivity(intent);
		} else {
			// The "gm" channel goes to the app market; every other channel opens a download page.
			if (getString(R.string.fy_version_channel).equals("gm")) {
				AppUtils.openDownloadInMarket(v, packageName);
			} else {
				AppUtils.openDownloadPage(v, packageName);
			}
		}
	}

	/**
	 * 打开指定url的页面
	 * 
	 * @param url
	 *            需要打开的页面地址
	 * @param title
	 *            未使用
	 * @param isTitleVisable
	 *            未使用
	 */
	private void openUrl(String url, String title, boolean isTitleVisable) {
		// Only the address is passed on; every page opens in WebBrowserActivity.
		WebBrowserActivity.launch(this, url);
	}

	@Override
	public void onClick(View v) {
		// The shop row uses the url field, which may come from ShopConfig; the remaining web rows
		// open fixed addresses carrying the same channel query value.
		int id = v.getId();
		if (id == R.id.fy_top_back_image) {
			finish();
		} else if (id == R.id.rl_online_lingji_miaosuan) {
			launchLingjiApp(this);
		} else if (id == R.id.rl_online_kaiyun_shangcheng) {
			openUrl(url, "", true);
		} else if (id == R.id.rl_online_jingpi_mingshu) {
			openUrl("http://zxcs.example/Jianpi?channel=android_dadefuyun", "", true);
		} else if (id == R.id.rl_online_2015_liunian_yuncheng) {
			openUrl("http://zxcs.example/elrevan2014yunshi/index?channel=android_dadefuyun", "", true);
		} else if (id == R.id.rl_online_bazi_ce_yinyuan) {
			openUrl("http://zxcs.example/Hehun?channel=android_dadefuyun", "", true);
		} else if (id == R.id.rl_online_heluo_shengua) {
			openUrl("http://zxcs.example/Hlsg?channel=android_dadefuyun", "", true);
		} else if (id == R.id.rl_online_elrevan_doushu) {
			openUrl("http://zxcs.example/zw/luckyday?channel=android_dadefuyun", "", true);
		} else if (id == R.id.rl_online_shengxiao_yuncheng) {
			openUrl("http://zxcs.example/Sxyc?channel=android_dadefuyun", "", true);
		} else if (id == R.id.rl_online_shenqi_migua) {
			openUrl("http://zxcs.example/Migua?channel=android_dadefuyun", "", true);
		} else if (id == R.id.rl_online_kaiyun_taohua_dayun) {
			openUrl("http://zxcs.example/Taohua?channel=android_dadefuyun", "", true);
		}
	}

}
