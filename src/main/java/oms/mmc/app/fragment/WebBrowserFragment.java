/*
 * Hosts a WebView page described by a WebIntentParams that newInstance puts in the arguments, and
 * closes the host activity when those params or their URL are missing. onCreate reads the params
 * and may create a pay helper, and onViewCreated then runs initView, which builds the WebView and
 * attaches the user agent, clients and JavaScript bridge before it loads the URL. The inner
 * WebViewClientImpl and WebChromeClientImpl switch the progress bar, the WebView and the reload
 * layout between loading, loaded and failed states. Activity results, permission results and back
 * presses from the host are passed on to the helpers and the WebView.
 */
package oms.mmc.app.fragment;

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
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import oms.mmc.R;
import oms.mmc.app.callback.Reloadable;
import oms.mmc.app.fragment.manager.JsCallJavaManager;
import oms.mmc.version.PayVersionListener;
import oms.mmc.util.AppInfo;
import oms.mmc.util.AppPropertyUtils;
import oms.mmc.util.LogUtil;
import oms.mmc.web.BaseWebChromeClient;
import oms.mmc.web.BaseWebViewClient;
import oms.mmc.web.CustomWebView;
import oms.mmc.web.JsCallJavaHandler;
import oms.mmc.web.MMCJsCallJava;
import oms.mmc.web.MMCJsCallJavaV2;
import oms.mmc.web.PayActivityProvider;
import oms.mmc.web.PhotoUploadHelper;
import oms.mmc.web.VersionPayHelper;
import oms.mmc.web.WebIntentParams;
import oms.mmc.widget.BaseLingJiWebView;

/**
 * 带有WebView的Fragment。
 */
public class WebBrowserFragment extends BaseFragment implements PayVersionListener, Reloadable {

    public static final String TAG = WebBrowserFragment.class.getSimpleName();
    /**
     * Created in setupUserAgent, so setupWebViewClient, setupChromeClient and setupJsBridge all
     * depend on that method having run first.
     */
    protected CustomWebView webViewHelper;

    protected WebView webView;
    protected View reloadLayout;
    protected ProgressBar progressBar;
    /**
     * Stays null unless the params carry a non-empty product id, so every use is null-checked.
     */
    protected VersionPayHelper payHelper;
    protected WebIntentParams intentParams;
    /**
     * Built once and reused, while sslErrorHandler is replaced on each SSL error, so the dialog
     * buttons always act on the latest handler.
     */
    private AlertDialog sslDialog;
    private SslErrorHandler sslErrorHandler;
    private PhotoUploadHelper photoHelper;

    /**
     * 显示一个Alerter
     */
    private void showAlert(String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.com_velviria_pay_confirm, new AlertDialog.OnClickListener()
        {
            public void onClick(DialogInterface dialogInterface, int which)
            {
                dialogInterface.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }
    /**
     * When webIntentParams is null, no arguments are set at all, so onCreate will finish the host
     * activity.
     */
    public static WebBrowserFragment newInstance(WebIntentParams webIntentParams) {
        WebBrowserFragment fragment = new WebBrowserFragment();
        Bundle bundle = new Bundle();
        if (webIntentParams != null) {
            bundle.putParcelable("com_velviria_web_intent_params", webIntentParams);
            fragment.setArguments(bundle);
        }
        return fragment;
    }
    /**
     * js交互。
     */
    protected void setupJsBridge() {
        // 将webview和pay对象传递给JsCallJavaHandler
        Activity activity = getActivity();

        // The host activity must supply the pay activity class, so any other host fails here
        // during initView.
        if (!(activity instanceof PayActivityProvider)) {
            throw new IllegalArgumentException("当前Fragment对应的Activity必须实现IGetPayActivity接口");
        }
        PayActivityProvider getPagActivity = (PayActivityProvider) activity;

        Class payActClass = getPagActivity.getPayActClass();

        JsCallJavaHandler jsJavaHandler;

        // Reuses the handler stored in JsCallJavaManager when there is one, rebinding it to this
        // activity, WebView and params. Otherwise a new handler is made, and this code does not
        // store it in the manager.
        if (JsCallJavaManager.getInstance().getJsCallJava() == null) {
            jsJavaHandler = new JsCallJavaHandler(activity, payActClass, webView, intentParams);
        }else {
            jsJavaHandler = JsCallJavaManager.getInstance().getJsCallJava();
            jsJavaHandler.setData(activity, payActClass, webView, intentParams);
        }

        // One handler is exposed to page scripts under two global names, each through its own
        // wrapper class.
        webViewHelper.addJavascriptInterface(new MMCJsCallJava(jsJavaHandler), "lingjiWebApp");
        webViewHelper.addJavascriptInterface(new MMCJsCallJavaV2(jsJavaHandler), "MMCWKEventClient");
    }
    /**
     * Appends the channel as a query parameter. For example, "a/b?x=1" with channel "c" becomes
     * "a/b?x=1&channel=c", and "a/b" becomes "a/b?channel=c". Nothing is appended when the URL
     * already contains the text "channel" anywhere.
     */
    protected void loadUrl() {
        String url = intentParams.getUrl();

        String channel = intentParams.getChannel();
        if (!TextUtils.isEmpty(channel)) {
            if (!url.contains("channel")) {
                String connector;
                if (url.contains("?")) {
                    connector = "&";
                } else {
                    connector = "?";
                }
                url = url + connector + "channel=" + channel;
            }
        }
        if (LogUtil.Debug) {
            String message = "WebView 加载的链接：" + url;
        }
        webView.loadUrl(url);
    }
    protected void initPayHelper(Bundle savedInstanceState) {
        // Pay support is set up only for pages with a product id, and this fragment is registered
        // to receive the pay callbacks.
        if (intentParams != null && !TextUtils.isEmpty(intentParams.getProductId())) {
            payHelper = new VersionPayHelper();
            payHelper.onCreate(savedInstanceState);
            payHelper.setVersionPayListener(this);
        }
    }

    protected void setupChromeClient() {
        WebActivityStarter webActivityStarter = new WebActivityStarter();
        WebChromeClientImpl chromeClient = new WebChromeClientImpl(getActivity(), webActivityStarter);
        webViewHelper.setWebChromeClient(chromeClient);
    }

    /**
     * The calls below must keep their order: setupUserAgent creates webViewHelper, which the next
     * three methods use, and loadUrl comes last so the clients and the bridge are attached before
     * the first request.
     */
    protected void initView() {
        progressBar = (ProgressBar) findViewById(R.id.web_progressbar);
        reloadLayout = findViewById(R.id.web_reload_layout);

        FrameLayout mContainer = (FrameLayout) findViewById(R.id.web_container);
        webView = new BaseLingJiWebView(getActivity());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Index 0 puts the WebView beneath any children the layout already placed in the
        // container.
        mContainer.addView(webView, 0, params);
        reloadLayout.setVisibility(View.GONE);
        // Tapping the reload layout retries the current page, and onPageStarted then hides the
        // layout again.
        reloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });

        setupUserAgent();
        setupWebViewClient();
        setupChromeClient();
        setupJsBridge();
        loadUrl();

        // Created only once per fragment instance, then bound to the page's photo upload handling.
        if (photoHelper == null) {
            photoHelper = new PhotoUploadHelper(getActivity(), webView);
        }
        photoHelper.setWebPhoto();

    }

    protected void setupUserAgent() {
        webViewHelper = new CustomWebView(webView);
        webViewHelper.setupWebView();
        final String onlinePayVersion = intentParams.getOnlinePayVersion();
        final String userAgentPayVersion;
        // Pages without a product id get a null pay version in the user agent, so only pay pages
        // advertise the online pay version.
        if (TextUtils.isEmpty(intentParams.getProductId())) {// 区分支付和非支付的 UA
            userAgentPayVersion = null;
        } else {
            userAgentPayVersion = onlinePayVersion;
        }
        String ua = AppPropertyUtils.getWebViewUa(getActivity(), intentParams.getAppSpell(), intentParams.isgm(), userAgentPayVersion, AppInfo.getVersionName(getActivity()), intentParams.getNwVersion());
        webViewHelper.setUserAgent(ua);
    }

    protected void setupWebViewClient() {
        WebViewClientImpl webViewClient = new WebViewClientImpl(getActivity());
        webViewHelper.setWebViewClient(webViewClient);
    }

    /**
     * The dialog cannot be dismissed by tapping outside it, so the user must either proceed or
     * cancel the pending SSL error.
     */
    protected void showSslWarning(final SslErrorHandler handler) {
        sslErrorHandler = handler;
        if (sslDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.oms_mmc_webView_ssl_warming_title));
            builder.setMessage(getString(R.string.oms_mmc_webView_ssl_warming));
            builder.setPositiveButton(getString(R.string.oms_mmc_webView_ssl_continue), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sslErrorHandler.proceed();
                }

            });
            builder.setNegativeButton(getString(R.string.oms_mmc_webView_ssl_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sslErrorHandler.cancel();
                }
            });
            builder.setCancelable(false);
            sslDialog = builder.create();
        }
        // If the dialog is already showing, it is not shown again, but its buttons now act on the
        // newer handler.
        if (sslDialog != null && !sslDialog.isShowing()) {
            sslDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both helpers receive every result, and each one decides by request code whether the
        // result is its own.
        if (payHelper != null) {
            payHelper.onActivityResult(requestCode, resultCode, data);
        }
        if (webViewHelper != null) {
            webViewHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press while the page has history. False lets the host
        // handle it.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishes the host activity when there are no arguments, no params or an empty URL. Only
        // valid params reach initPayHelper, which receives the saved state.
        Bundle bundle = getArguments();
        // 如果Bundle获取为空，或者提交过来的参数为空，则关闭当前Fragment
        if (bundle != null) {
            intentParams = bundle.getParcelable("com_velviria_web_intent_params");
            if (intentParams != null && !TextUtils.isEmpty(intentParams.getUrl())) {
                initPayHelper(savedInstanceState);
                // 当前Fragment正常获取到参数
                return;
            }
        }

        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, and the WebView itself is added later in
        // initView.
        return inflater.inflate(R.layout.oms_mmc_webbrowser_no_webview, null);
    }

    @Override
    public void onDestroy() {
        // The WebView is hidden and emptied before super.onDestroy and destroyed afterwards. Any
        // throwable from destroy is swallowed, and the field is then nulled so reloadUrl and
        // onBackPressed do nothing.
        if (this.webView != null) {
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
        }
        super.onDestroy();
        if (this.webView != null) {
            try {
                this.webView.destroy();
            } catch (Throwable ignored) {

            }
            if (this.webView != null) {
                this.webView = null;
            }
        }
    }

    @Override
    public void onPayCancel() {

    }

    @Override
    public void onPayFailture() {

    }

    @Override
    public void onPaySuccess(String s) {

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
    public void onRestoreInstanceState(Bundle bundle) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Same check as onCreate, so no view setup runs when onCreate has already chosen to finish
        // the activity.
        if (intentParams == null || TextUtils.isEmpty(intentParams.getUrl())) {
            return;
        }
        initView();
    }

    @Override
    public void reloadUrl() {
        if (webView != null) {
            webView.reload();
        }
    }

    public class WebViewClientImpl extends BaseWebViewClient {
        /**
         * Set by onReceivedError and cleared by onPageStarted, so it only reflects the most recent
         * load.
         */
        private boolean errorOccurred = false;

        public WebViewClientImpl(Context context) {
            super(context);
        }

        /**
         * True unless an error was reported since the last page start.
         */
        public boolean getLoadState() {
            return !errorOccurred;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
            // A load that reported an error finishes showing the reload layout. Otherwise the page
            // is shown and its MMCReady function is called through a javascript: URL.
            if (errorOccurred) {
                webView.setVisibility(View.GONE);
                reloadLayout.setVisibility(View.VISIBLE);
            } else {
                webView.setVisibility(View.VISIBLE);
                reloadLayout.setVisibility(View.GONE);
                webView.loadUrl("javascript:MMCReady()");
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Clears any earlier failure so that a retry started from the reload layout can
            // succeed.
            errorOccurred = false;
            progressBar.setVisibility(View.VISIBLE);
            webView.setVisibility(View.VISIBLE);
            reloadLayout.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            errorOccurred = true;
            webView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            reloadLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

            // 国密版本才进行需要弹出框
            if (intentParams.isgm()) {
                showSslWarning(handler);
            } else {
                handler.cancel();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
    public class WebChromeClientImpl extends BaseWebChromeClient {

        public WebChromeClientImpl(Activity activity, ActivityStarter activityStarter) {
            super(activity, activityStarter);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // In debug builds a native dialog also shows the alert's URL and message, and the base
            // class still handles the result.
            if (LogUtil.Debug) {
                showAlert("WebView Alert消息", "地址 : " + url + "\n消息 : " + message);
            }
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
            // Progress 100 hides the bar, and any other value shows it and sets its progress.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }
    }

    public class WebActivityStarter implements BaseWebChromeClient.ActivityStarter {
        @Override
        public void startActivityForResult(Intent intent, int requestCode) {
            // Goes through the host activity, so results arrive at the activity's
            // onActivityResult, and the host is expected to pass them on to this fragment.
            getActivity().startActivityForResult(intent, requestCode);
        }
    }
}
