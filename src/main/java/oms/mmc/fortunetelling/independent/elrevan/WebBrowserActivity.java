/*
 * In-app web browser activity. A static goBrowser call packs the URL as intent data, plus optional
 * package-name and title extras. onCreate reads them and builds a request header map when a
 * package name is given. initView then creates the WebView, installs the progress, link-handling
 * and JavaScript bridge helpers, and loads the URL with that header. Back handling steps through
 * page history before letting the optional version adapter run onBack and finishing, and onDestroy
 * tears the WebView down.
 */
package oms.mmc.fortunetelling.independent.elrevan;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Map;

import oms.mmc.app.BaseMMCActivity;
import oms.mmc.app.fragment.listener.FragmentListener;
import oms.mmc.app.fragment.listener.SimpleFragmentListener;
import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.util.AppUtil;
import oms.mmc.util.ImageUtils;
import oms.mmc.util.LogUtil;
import oms.mmc.widget.MMCTopBarView;

@TargetApi(7)
public class WebBrowserActivity extends BaseMMCActivity {

	/**
	 * 使用网页打开.
	 */
	@Deprecated
	public static void goBrowser(Context context, String url) {
		goBrowser(context, url, "");
	}

	@Deprecated
	public static void goBrowser(Context context, String url, Intent bIntent) {
		goBrowser(context, url, null, null);
	}

	public static void goBrowser(Context context, String url, String packName) {
		goBrowser(context, url, packName, null);
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-activity Context. If the activity cannot be
	 * started, for instance when it is not declared in the manifest, the URL goes to an external
	 * browser instead.
	 */
	public static void goBrowser(Context context, String url, String packName, String title) {
		Intent i = new Intent(context, WebBrowserActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setAction("android.intent.action.VIEW");
		i.setData(Uri.parse(url));
		i.putExtra(PACK_NAME_KEY, packName);
		i.putExtra(TITLE_KEY, title);
		try {
			context.startActivity(i);
		} catch (Exception e) {
			LogUtil.log("是否忘记在manifest里声明 <activity name=\"oms.mmc.app.WebBrowserActivity\" />", e);
			AppUtil.openInBrowser(context, url);
		}

	}

	public static final String PACK_NAME_KEY = "web_pack_name_key";
	public static final String ADAPTER_KEY = "web_version_key";
	public static final String TITLE_KEY = "web_title_key";
	public static final String KEY_MAIN_TO_MENU_ID = "key_main_to_menu_id";
	public static final String KEY_WEB_TO_MAIN_ACT_ID = "key_web_to_main_act_id";
	public static final String KEY_WEB_TO_MAIN_ACT_DATA = "key_web_to_main_act_data";
	/**
	 * Filled from the intent extras in onCreate; a non-empty package name is what causes mHeader
	 * to be built.
	 */
	protected String mPackName;
	protected String mTitle;
	protected WebView mWebView;
	protected WebBrowserActivity$MMCWebAdapter mWebAdapter;
	protected ProgressBar mProgressBar;
	private FragmentListener mListener = new SimpleFragmentListener();
	/**
	 * Stays null unless a package name was supplied; when set, it is sent with the first load here
	 * and with every http link the web client loads.
	 */
	protected Map<String, String> mHeader;

	private WebSettings settings;

	protected void initView() {
		mProgressBar = (ProgressBar) findViewById(R.id.web_progressbar);

		FrameLayout container = (FrameLayout) findViewById(R.id.web_container);

		// Built from the application context rather than this activity, and inserted at index 0 of
		// the frame so later children such as the progress bar draw over it.
		mWebView = new WebView(getApplication());

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		container.addView(mWebView, 0, params);

		settings = mWebView.getSettings();
		// The platform user agent is kept and a suffix is appended to it, rather than replacing
		// it.
		String agent = settings.getUserAgentString();
		agent += " fortune fapp";
		settings.setUserAgentString(agent);
		settings.setJavaScriptEnabled(true);
		// Pages can reach WebBrowserActivity$InnerModel as lingjiWebApp because JavaScript was
		// enabled on the line before.
		mWebView.addJavascriptInterface(new WebBrowserActivity$InnerModel(this), "lingjiWebApp");

		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		settings.setDomStorageEnabled(true);
		settings.setLoadWithOverviewMode(true);

		if (ImageUtils.hasHoneycomb()) {
			settings.setDisplayZoomControls(false);
		}

		settings.setUseWideViewPort(true);
		settings.setCacheMode(android.webkit.WebSettings.LOAD_DEFAULT);
		mWebView.setWebChromeClient(new WebBrowserActivity$1(this));

		mWebView.setWebViewClient(new WebBrowserActivity$2(this));

		// Needs the launching intent to carry a data URI, which goBrowser always sets; an empty
		// string skips both the load and the browser event report.
		String url = getIntent().getData().toString();
		if (!ImageUtils.isEmpty(url)) {
			if (mHeader != null) {
				mWebView.loadUrl(url, mHeader);
			} else {
				mWebView.loadUrl(url);
			}
			onEvent("browser", url);
		}

	}

	/**
	 * 初始化工作
	 */
	protected void initWork() {

	}

	@Override
	public void onBackPressed() {
		// Back first walks the WebView's history; only when there is no earlier page does the
		// adapter get onBack and the activity finish.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			if (mWebAdapter != null) {
				mWebAdapter.onBack();
			}
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The isshowad extra is read before super.onCreate and passed to requestAds right after
		// it; an absent extra means false.
		boolean openAd = getIntent().getBooleanExtra("isshowad", false);
		super.onCreate(savedInstanceState);
		requestAds(openAd);

		mPackName = getIntent().getStringExtra(PACK_NAME_KEY);
		mTitle = getIntent().getStringExtra(TITLE_KEY);

		setContentView(R.layout.oms_mmc_webbrowser_no_webview);

		// initWork and initView run last because initView loads the URL and needs mHeader and the
		// adapter already in place; a subclass can override initWork to prepare state before that
		// load.
		mWebAdapter = (WebBrowserActivity$MMCWebAdapter) getVersionHelper().getVersionManager(this, ADAPTER_KEY);
		if (!TextUtils.isEmpty(mPackName)) {
			mHeader = AppUtil.getHeaders(getActivity(), mPackName);
		}
		initWork();
		initView();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mWebView != null) {
			mWebView.removeAllViews();
			// Children are removed before destroy, any Throwable from destroy is swallowed, and
			// the field is nulled so later checks see no WebView.
			try {
				mWebView.destroy();
			} catch (Throwable ex) {
			}
			mWebView = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean done = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			// The action-bar home item acts like the top-left button: adapter onBack, then finish,
			// without using page history.
			if (mWebAdapter != null) {
				mWebAdapter.onBack();
			}
			finish();
			done = true;
			break;
		}
		if (!done) {
			done = super.onOptionsItemSelected(item);
		}
		return done;
	}

	/**
	 * 设置顶部的图形
	 */
	@Override
	protected void setupTopBarView(MMCTopBarView view) {
		// 判断是否有指定布局...只有在没有选定布局的时候才使用默认布局.
		int layout = -1;
		// -1 marks a missing topbarview_layout extra, in which case the bar keeps its default
		// layout.
		if ((layout = getIntent().getIntExtra("topbarview_layout", -1)) != -1) {
			view.setLayout(layout);
		}
	}

	@Override
	protected void setupTopTitle(TextView view) {
		// An empty or missing title leaves the bar's existing title text in place.
		if (!TextUtils.isEmpty(mTitle)) {
			view.setText(mTitle);
		}
	}

	@Override
	protected void setupTopLeftButton(Button view) {
		view.setOnClickListener(new WebBrowserActivity$3(this));
	}

	@Override
	protected void setupTopRightButton(Button view) {
		view.setVisibility(View.GONE);
	}
}
