/*
 * Shows a web page from the parcelable params in its arguments, with a client summary header and
 * loading, content and refresh layouts around it. onCreate checks that the params and their URL
 * exist and finishes the host activity if not. onInitData then wraps the NestedWebView in a
 * CustomWebView, sets the user agent, the page client, the chrome client and a JS bridge, loads
 * the URL and fills the header. The two clients switch the layouts as a load starts, progresses,
 * fails or finishes. Payment results that reach onActivityResult go to the manager's click
 * listener, and a successful payment also asks OrderFacade to unlock the order.
 */
package com.velviria.lib.jieyizhuanqu.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.AppBarLayout;
import com.talvavan.pay.PayCallback;
import com.talvavan.pay.PayManager;
import com.talvavan.pay.model.PayOrderModel;
import com.velviria.lib.jieyizhuanqu.R;
import com.velviria.lib.jieyizhuanqu.bean.JieYiClientData;
import com.velviria.lib.jieyizhuanqu.bean.JieYiWebIntentParams;
import com.velviria.lib.jieyizhuanqu.bridge.web.JieYiJsBridge;
import com.velviria.lib.jieyizhuanqu.model.JieYiConstants;
import com.velviria.lib.jieyizhuanqu.model.JieYiManager;
import com.velviria.lib.jieyizhuanqu.net.OrderFacade;
import com.velviria.lib.jieyizhuanqu.tabs.JieYiWebUtils;
import com.velviria.lib.jieyizhuanqu.view.NestedWebView;

import oms.mmc.app.callback.Reloadable;
import oms.mmc.app.fragment.WebBrowserFragment;
import oms.mmc.pay.MMCPayActivity;
import oms.mmc.pay.util.PayLogUtil;
import oms.mmc.util.AppPropertyUtils;
import oms.mmc.util.LogUtil;
import oms.mmc.web.BaseWebChromeClient;
import oms.mmc.web.BaseWebViewClient;
import oms.mmc.web.CustomWebView;
import oms.mmc.web.MMCJsCallJava;
import oms.mmc.web.MMCJsCallJavaV2;
import oms.mmc.web.PayActivityProvider;
import oms.mmc.web.PhotoUploadHelper;

public class JieYiDetailFragment extends BaseWebFragment implements Reloadable, View.OnClickListener {
    /**
     * Log tag for the argument checks in onCreate; it holds the simple name of WebBrowserFragment,
     * not of this class.
     */
    public static final String TAG = WebBrowserFragment.class.getSimpleName();

    /**
     * Created in setupWebView2, so it stays null until onInitData runs; the client and bridge
     * setup methods must run after it.
     */
    protected CustomWebView webHelper;
    protected NestedWebView webView;

    /**
     * Read from the arguments in onCreate; onInitData, loadPageUrl and the SSL callback all
     * dereference it.
     */
    protected JieYiWebIntentParams intentParams;
    private AppBarLayout appBarLayout;
    TextView userDetailTv;
    TextView titleTv;
    View showLayout;
    View loadingLayout;
    View refreshLayout;

    /**
     * Built once, on the first onInitData; it also receives the permission results forwarded
     * below.
     */
    private PhotoUploadHelper photoHelper;
    /**
     * The dialog is built once and reused. The handler field is replaced on every SSL error, and
     * the dialog buttons read it at click time.
     */
    private AlertDialog sslDialog;
    private SslErrorHandler sslHandler;

    /**
     * Starts intents from the chrome client through the host activity, so getActivity() must be
     * non-null when this is called.
     */
    public class ResultStarter implements BaseWebChromeClient.ActivityStarter {

        @Override
        public void startActivityForResult(Intent intent, int requestCode) {
            getActivity().startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Reads the client from the JieYiManager singleton, turns the gender code into its text form
     * and formats all four values into one header line. It needs userDetailTv, so it must run
     * after onBindView.
     */
    private void updateUserInfo() {
        JieYiClientData clientModel = JieYiManager.getInstant().getCallModel().getClientInfo();
        String userName = clientModel.getName();
        String userBirth = clientModel.getBirthday();
        int userGender = clientModel.getGender();
        boolean isExact = clientModel.getIsExactHour();
        String info = JieYiWebUtils.getWebUserInfoFormat(userName, JieYiConstants.UserGender.getGenderStr(userGender), userBirth, isExact);
        userDetailTv.setText(info);
    }

    /**
     * With null params no arguments are set, so onCreate later finds none and finishes the host
     * activity.
     */
    public static JieYiDetailFragment newInstance(JieYiWebIntentParams params) {
        JieYiDetailFragment fragment = new JieYiDetailFragment();
        Bundle bundle = new Bundle();
        if (params != null) {
            bundle.putParcelable("jieyi_web_intent_params", params);
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    @Override
    protected boolean isLazyLoadEnabled() {
        return false;
    }

    /**
     * The pay activity defaults to MMCPayActivity unless the host activity supplies its own
     * through PayActivityProvider. One bridge object is exposed under two JS names, through the v1
     * and v2 wrappers, so page script using either name reaches the same handler.
     */
    protected void setupJsBridge() {
        Class<?> payActClass = MMCPayActivity.class;
        if (getActivity() instanceof PayActivityProvider) {
            payActClass = ((PayActivityProvider) getActivity()).getPayActClass();
        }

        JieYiJsBridge jsBridge = new JieYiJsBridge(getActivity(), payActClass, webView, intentParams);
        MMCJsCallJava jsCallJava = new MMCJsCallJava(jsBridge);
        webHelper.addJavascriptInterface(jsCallJava, "lingjiWebApp");

        MMCJsCallJavaV2 v2 = new MMCJsCallJavaV2(jsBridge);
        webHelper.addJavascriptInterface(v2, "MMCWKEventClient");
    }

    protected void loadPageUrl() {
        String url = intentParams.getUrl();
        String channel = intentParams.getChannel();
        if (!TextUtils.isEmpty(channel) && !url.contains("channel")) {
            url += ((url.contains("?") ? "&" : "?") + "channel=" + channel);
        }

        if (LogUtil.Debug) {
            String message = "WebView 加载的链接：" + url;
        }
        webView.loadUrl(url);
    }

    protected void setupChromeClient() {
        BaseWebChromeClient.ActivityStarter starter = new ResultStarter();
        BaseWebChromeClient chromeClient = new DetailChromeClient(getActivity(), starter);
        webHelper.setWebChromeClient(chromeClient);
    }

    /**
     * Creates webHelper and sets the user agent. The online pay version goes into the agent only
     * when a product id is present; otherwise null is passed. A fixed suffix is then added to the
     * agent.
     */
    protected void setupWebView2() {
        webHelper = new CustomWebView(webView);
        webHelper.setupWebView();

        String productVersion = intentParams.getOnlinePayVersion();
        if (TextUtils.isEmpty(intentParams.getProductId())) {
            productVersion = null;
        }
        String origin = AppPropertyUtils.getWebViewUa(getActivity(), intentParams.getAppSpell(), intentParams.isgm(), productVersion);
        String ua = origin + "{zxcs_method/100}";
        webHelper.setUserAgent(ua);
    }

    /**
     * Results that carry data are offered to PayManager first. Every result, including one with
     * null data, is then passed on to webHelper.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            PayManager.handlePayResult(requestCode, resultCode, data, new PayCallback() {

                @Override
                public void onPayFail(PayOrderModel p) {
                    // A null order model skips the listener call, and on success it also skips the
                    // unlock request.
                    if (p != null) {
                        JieYiManager.getInstant().getClickListener().onPayFailure(p.getOrderId());
                    }
                    if (LogUtil.Debug) {
                        Toast.makeText(getActivity(), "支付失败！", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onPaySuccess(PayOrderModel p) {
                    if (p != null) {
                        JieYiManager.getInstant().getClickListener().onPaySuccess(p.getOrderId());
                        // The listener is told about the paid order before the unlock request is
                        // sent for the same order id.
                        OrderFacade.getInstant().requestUnLockOrder(p.getOrderId());
                    }
                    if (LogUtil.Debug) {
                        Toast.makeText(getActivity(), "支付成功！", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        // Null until onInitData has run.
        if (webHelper != null) {
            webHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return false;
    }

    @Override
    public void onBindView(View view) {
        userDetailTv = findView(view, R.id.jieyi_user_detail_tv);
        appBarLayout = findView(view, R.id.appLayout);
        webView = findView(view, R.id.jieyi_webview);
        showLayout = findView(view, R.id.jieyi_show_lt);
        loadingLayout = findView(view, R.id.jieyi_loading_rt);
        refreshLayout = findView(view, R.id.jieyi_refresh_lt);
        titleTv = findView(view, R.id.jieyi_detail_top_title_tv);

        // Passing this as the third argument registers the fragment as the click listener of these
        // two views.
        findView(view, R.id.bazi_jieyi_refresh_click, this);
        findView(view, R.id.jieyi_detail_top_left_ft, this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.bazi_jieyi_refresh_click) {//重新加载
            reloadUrl();
        } else {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUserVisibleHint(true);
        Bundle params = getArguments();
        if (params == null) {
            PayLogUtil.i(TAG, "getArguments 参数不能为空");
            getActivity().finish();
            return;
        }

        intentParams = params.getParcelable("jieyi_web_intent_params");
        if (intentParams == null) {
            PayLogUtil.i(TAG, "WebIntentParams 必须不能为空");
            getActivity().finish();
            return;
        }

        if (TextUtils.isEmpty(intentParams.getUrl())) {
            PayLogUtil.i(TAG, "Url不能为空");
            getActivity().finish();
            return;
        }
    }

    @Override
    public void onDestroy() {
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
        if (intentParams.isNeedHead()) {
            appBarLayout.setVisibility(View.VISIBLE);
        }else {
            appBarLayout.setVisibility(View.GONE);
        }
        setupWebView2();
        setupWebViewClient();
        setupChromeClient();
        setupJsBridge();
        loadPageUrl();
        updateUserInfo();

        if (photoHelper == null) {
            photoHelper = new PhotoUploadHelper(getActivity(), webView);
        }
        photoHelper.setWebPhoto();
    }

    @Override
    public View onLazyCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.jieyi_fragment_detail, container, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (photoHelper != null) {
            photoHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    protected void setupWebViewClient() {
        BaseWebViewClient webViewClient = new DetailWebViewClient(getActivity());
        webHelper.setWebViewClient(webViewClient);
    }

    /**
     * The dialog cannot be cancelled, so the user must choose to continue or to cancel. A second
     * error while the dialog is showing only swaps the handler that its buttons will answer.
     */
    protected void showSslWarning(final SslErrorHandler handler) {
        sslHandler = handler;
        if (sslDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(oms.mmc.R.string.oms_mmc_webView_ssl_warming_title));
            builder.setMessage(getString(oms.mmc.R.string.oms_mmc_webView_ssl_warming));
            builder.setPositiveButton(getString(oms.mmc.R.string.oms_mmc_webView_ssl_continue), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sslHandler.proceed();
                }
            });

            builder.setNegativeButton(getString(oms.mmc.R.string.oms_mmc_webView_ssl_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sslHandler.cancel();
                }
            });

            builder.setCancelable(false);
            sslDialog = builder.create();
        }

        if (sslDialog != null && !sslDialog.isShowing()) {
            sslDialog.show();
        }
    }

    @Override
    public void reloadUrl() {
        webView.reload();
    }

    /**
     * hasError describes the current load only. onPageStarted resets it, onReceivedError sets it,
     * and onPageFinished reads it to choose between the content and the refresh layout.
     */
    public class DetailWebViewClient extends BaseWebViewClient {
        private boolean hasError = false;

        public DetailWebViewClient(Context context) {
            super(context);
        }

        public boolean getLoadState() {
            return !hasError;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // The JS function MMCReady is called only when the page finished without an error.
            loadingLayout.setVisibility(View.GONE);
            if (hasError) {
                showLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                showLayout.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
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
            // When the isgm flag is set, the user is asked through the warning dialog; otherwise
            // the load is cancelled at once.
            if (intentParams.isgm()) {
                showSslWarning(handler);
            } else {
                handler.cancel();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returns the base client's answer unchanged.
            if (super.shouldOverrideUrlLoading(view, url)) {
                return true;
            }
            return false;
        }
    }

    /**
     * The JS alert, confirm and prompt overrides just delegate to the base client; only progress
     * and title handling are added.
     */
    public class DetailChromeClient extends BaseWebChromeClient {
        public DetailChromeClient(Activity activity, ActivityStarter starter) {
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
            // Hides the loading layout at 100 percent and shows it for any lower value; the base
            // method is not called.
            if (newProgress == 100) {
                loadingLayout.setVisibility(View.GONE);
            } else {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // An empty title, or a missing title view, leaves the current text as it is.
            if (titleTv != null && !TextUtils.isEmpty(title)) {
                titleTv.setText(title);
            }
        }
    }
}
