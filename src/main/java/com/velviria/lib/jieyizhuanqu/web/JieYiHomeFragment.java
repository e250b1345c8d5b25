/*
 * Shows a home web page below a header with the current client's name, gender, birthday and an
 * example badge. onCreate reads the lazy and top-bar flags from the arguments and picks the home
 * URL, where a non-empty stored value replaces the built-in one. onInitData gets the config model
 * and click listener from JieYiManager, sets up the web helper, the clients and a JS bridge, then
 * loads the URL and fills the header. Links the user taps in the page are not followed here: each
 * one either opens in JieYiDetailActivity or, for an example client, only shows a toast. SSL
 * errors always cancel the load.
 */
package com.velviria.lib.jieyizhuanqu.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velviria.lib.jieyizhuanqu.R;
import com.velviria.lib.jieyizhuanqu.bean.JieYiClientData;
import com.velviria.lib.jieyizhuanqu.bean.JieYiWebIntentParams;
import com.velviria.lib.jieyizhuanqu.bridge.JieYiClickListener;
import com.velviria.lib.jieyizhuanqu.bridge.JieYiConfig;
import com.velviria.lib.jieyizhuanqu.bridge.web.JieYiJsBridge;
import com.velviria.lib.jieyizhuanqu.model.JieYiConstants;
import com.velviria.lib.jieyizhuanqu.model.JieYiManager;
import com.velviria.lib.jieyizhuanqu.tabs.BirthDateUtils;
import com.velviria.lib.jieyizhuanqu.tabs.ViewUtils;
import com.velviria.lib.jieyizhuanqu.ui.activity.JieYiDetailActivity;

import oms.mmc.config.ConfigManager;
import oms.mmc.pay.MMCPayActivity;
import oms.mmc.util.AppPropertyUtils;
import oms.mmc.web.BaseWebChromeClient;
import oms.mmc.web.BaseWebViewClient;
import oms.mmc.web.CustomWebView;
import oms.mmc.web.MMCJsCallJava;
import oms.mmc.web.MMCJsCallJavaV2;
import oms.mmc.web.PayActivityProvider;

public class JieYiHomeFragment extends BaseWebFragment implements View.OnClickListener {
    ImageView headerImage;
    ImageView exampleImage;
    TextView nameText;
    TextView sexText;
    TextView birthdayText;
    WebView webView;

    /**
     * Both are assigned in onInitData; the click handlers and shouldOverrideUrlLoading dereference
     * them, so those need onInitData to have run first.
     */
    JieYiConfig clientModel;
    JieYiClickListener clickListener;
    /**
     * Set in onCreate, loaded in onInitData.
     */
    String homeUrl;
    View showLayout;
    View loadingLayout;
    View refreshLayout;


    protected CustomWebView webHelper;

    /**
     * Starts intents through the host activity, so getActivity() must be non-null when this is
     * called.
     */
    public class HomeResultStarter implements BaseWebChromeClient.ActivityStarter {
        @Override
        public void startActivityForResult(Intent intent, int requestCode) {
            getActivity().startActivityForResult(intent, requestCode);
        }
    }

    private void updateUserInfo() {
        // Returns early while clientModel is still unset, i.e. before onInitData, for example when
        // a lazy load comes first.
        if (clientModel == null) {
            return;
        }

        JieYiClientData clientData = clientModel.getClientInfo();
        if (clientData.getIsExample()) {
            exampleImage.setVisibility(View.VISIBLE);
        } else {
            exampleImage.setVisibility(View.GONE);
        }

        int gender = clientData.getGender();
        // A gender code of 1 shows "男" with the male avatar; any other value shows "女" with the
        // default avatar.
        if (gender == 1) {
            sexText.setText("男");
            headerImage.setImageResource(R.drawable.jieyi_person_user_head_man);
        } else {
            headerImage.setImageResource(R.drawable.jieyi_person_user_head);
            sexText.setText("女");
        }

        String name = clientData.getName();
        if (TextUtils.isEmpty(name)) {
            nameText.setText("");
        } else {
            nameText.setText(name);
        }

        String birth = clientData.getBirthday();
        // An empty birthday is shown as blank; otherwise it is formatted, with the exact-hour
        // flag, by BirthDateUtils.
        if (TextUtils.isEmpty(birth)) {
            birthdayText.setText("");
        } else {
            birth = BirthDateUtils.getHomeUserBirth(birth, clientData.getIsExactHour());
            birthdayText.setText(birth);
        }
    }

    /**
     * Same as the two-argument form with the top bar turned off.
     */
    public static JieYiHomeFragment newInstance(boolean isLazy) {
        return newInstance(isLazy, false);
    }

    public static JieYiHomeFragment newInstance(boolean isLazy, boolean needTop) {
        Bundle bundle = new Bundle();
        // These flags are read back in onCreate.
        bundle.putBoolean("markHomeLazy", isLazy);
        bundle.putBoolean("markNeedTop", needTop);

        JieYiHomeFragment fragment = new JieYiHomeFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    private void restoreHomeUrl() {
        // The stored value replaces homeUrl only when it is non-empty, so the default "" keeps the
        // built-in URL.
        String restoreUrl = ConfigManager.getInstance().getKey(JieYiManager.getInstant().getContext(), "obtain_home_url", "");
        if (!TextUtils.isEmpty(restoreUrl)) {
            homeUrl = restoreUrl;
        }
    }


    @Override
    protected void onLazyLoad() {
        // Each lazy load refreshes the header from the current client data.
        updateUserInfo();
    }

    protected void setupJsBridge() {
        Class<?> payActClass = MMCPayActivity.class;
        if (getActivity() instanceof PayActivityProvider) {
            payActClass = ((PayActivityProvider) getActivity()).getPayActClass();
        }

        // The bridge gets params built from an empty URL, because the home page is not tied to one
        // detail URL.
        JieYiJsBridge jsBridge = new JieYiJsBridge(getActivity(), payActClass, webView, ViewUtils.getWebParams(""));
        MMCJsCallJava jsCallJava = new MMCJsCallJava(jsBridge);
        webHelper.addJavascriptInterface(jsCallJava, "lingjiWebApp");

        MMCJsCallJavaV2 v2 = new MMCJsCallJavaV2(jsBridge);
        webHelper.addJavascriptInterface(v2, "MMCWKEventClient");
    }

    protected void setupChromeClient() {
        BaseWebChromeClient.ActivityStarter starter = new HomeResultStarter();
        HomeChromeClient chromeClient = new HomeChromeClient(getActivity(), starter);
        webHelper.setWebChromeClient(chromeClient);
    }

    /**
     * Unlike the detail page, the user agent uses a fixed app spell, a false isgm flag and pay
     * version "200" instead of values from params.
     */
    protected void setupWebView3() {
        webHelper = new CustomWebView(webView);
        webHelper.setupWebView();

        String appSpell = "jieyi";
        String payVersion = "200";

        String origin = AppPropertyUtils.getWebViewUa(getActivity(), appSpell, false, payVersion);
        String ua = origin + "{zxcs_method/100}";
        webHelper.setUserAgent(ua);
    }

    @Override
    public void onBindView(View view) {
        headerImage = findView(view, R.id.baZiUserInfoHeader);
        exampleImage = findView(view, R.id.baZiUserExample);
        nameText = findView(view, R.id.baZiUserInfoName);
        sexText = findView(view, R.id.baZiUserInfoSex);
        birthdayText = findView(view, R.id.baZiUserInfoBirthday);
        // webView is looked up only while it is unset, so a view that is already bound is kept.
        if (webView == null) {
            webView = findView(view, R.id.jieyi_webview);
        }
        findView(view, R.id.baZiUserInfoLayout, this);
        findView(view, R.id.jieyi_look_order_lt, this);
        findView(view, R.id.bazi_jieyi_refresh_click, this);
        showLayout = findView(view, R.id.jieyi_show_cdl);
        loadingLayout = findView(view, R.id.jieyi_loading_rt);
        refreshLayout = findView(view, R.id.jieyi_refresh_lt);

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The user layout opens the user manager (only with an attached activity), refresh reloads
        // the page, and any other registered view, the order layout, opens the order screen.
        if (viewId == R.id.baZiUserInfoLayout) {
            if (getActivity() != null) {
                clickListener.launchUserManager(getActivity());
            }
        } else if (viewId == R.id.bazi_jieyi_refresh_click) {
            webView.reload();
        } else {
            clickListener.launchJieYiOrder(getActivity());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        Bundle saversBundle = getArguments();
        // With no arguments, neither the visible hint nor requestTopView is applied; the home URL
        // is set in either case.
        if (saversBundle != null) {
            boolean isLazy = saversBundle.getBoolean("markHomeLazy", false);
            if (isLazy) {
                setUserVisibleHint(true);
            }

            //添加顶部
            boolean needTop = saversBundle.getBoolean("markNeedTop", false);
            requestTopView(needTop);
        }

        homeUrl = JieYiConstants.JieYiUrlConfig.getJieyiHomeWebUrl();
        restoreHomeUrl();
    }

    @Override
    public void onDestroy() {

        // The view is hidden and emptied before super.onDestroy and destroyed after it, ignoring
        // any Throwable, and then the field is cleared.
        if (webView != null) {
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
        }

        super.onDestroy();
        if (webView != null) {
            try {
                webView.destroy();
            } catch (Throwable ignored) {
            }
            if (webView != null) {
                webView = null;
            }
        }
    }

    @Override
    public void onInitData() {
        clientModel = JieYiManager.getInstant().getCallModel();
        clickListener = JieYiManager.getInstant().getClickListener();
        setupWebView3();
        setupWebViewClient();
        setupChromeClient();
        setupJsBridge();
        webView.loadUrl(homeUrl);
        updateUserInfo();
    }

    @Override
    public View onLazyCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.jieyi_fragment_home, container, false);
    }

    protected void setupWebViewClient() {
        BaseWebViewClient webViewClient = new HomeWebViewClient(getActivity());
        webHelper.setWebViewClient(webViewClient);
    }

    /**
     * Uses the same per-load hasError flag and layout switching as the detail page's client, but
     * handles SSL errors and tapped links differently.
     */
    public class HomeWebViewClient extends BaseWebViewClient {
        private boolean hasError = false;

        public HomeWebViewClient(Context context) {
            super(context);
        }

        public boolean getLoadState() {
            return !hasError;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            loadingLayout.setVisibility(View.GONE);
            if (hasError) {
                showLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                showLayout.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                // The JS function MMCReady is called only after an error-free finish.
                webView.loadUrl("javascript:MMCReady()");
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            hasError = false;
            loadingLayout.setVisibility(View.VISIBLE);
            showLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            hasError = true;
            showLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The load is always cancelled; no warning dialog is offered here.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (clientModel.getClientInfo().getIsExample()) {
                JieYiHomeFragment.this.showToast(R.string.bazi_jieyi_toast_change_user_text);
            } else {
                boolean isHideFace = !url.contains("apphideform");
                JieYiWebIntentParams webParams = ViewUtils.getWebParams(url, isHideFace);
                JieYiDetailActivity.goBrowser(getActivity(), webParams);
            }
            return true;
        }
    }

    /**
     * Adds only the progress handling to the base client; the JS dialog overrides delegate
     * unchanged, and no title is shown.
     */
    public class HomeChromeClient extends BaseWebChromeClient {
        public HomeChromeClient(Activity activity, ActivityStarter starter) {
            super(activity, starter);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Hides the loading layout at 100 percent and shows it for any lower value.
            if (newProgress == 100) {
                loadingLayout.setVisibility(View.GONE);
            } else {
                loadingLayout.setVisibility(View.VISIBLE);
            }

        }
    }
}
