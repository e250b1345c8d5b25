/*
 * Shows a web page in a WebView that the fragment builds at runtime, driven by the WebIntentParams
 * stored in the fragment's arguments. onCreate reads those params and finishes the activity when
 * they are missing, and then onViewCreated calls initView. initView builds the WebView, wraps it
 * in CustomWebView, installs the page and chrome clients and the JavaScript bridges, loads the URL
 * and registers a login broadcast receiver. The page calls JsBridge to start a login and to read
 * user and device data as JSON. Shared fields link the steps: loginCallback carries a callback
 * name from MMCLogin to the login receiver, and reloadOnResume carries a flag from getUserInfo to
 * onResume.
 */
package dalroza;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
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

import com.velviria.fengshui.lib_base.constants.AppConfig;

import oms.mmc.R;
import oms.mmc.app.callback.Reloadable;
import oms.mmc.app.fragment.BaseFragment;
import oms.mmc.util.AppInfo;
import oms.mmc.util.AppPropertyUtils;
import oms.mmc.util.LogUtil;
import oms.mmc.pay.MMCPayActivity;
import oms.mmc.version.PayVersionListener;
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

import org.json.JSONException;
import org.json.JSONObject;

public class WebBrowserFragment extends BaseFragment implements PayVersionListener, Reloadable {

    public static final String TAG = WebBrowserFragment.class.getSimpleName();

    /**
     * Action string for the login receiver; any broadcast with this action fires the pending
     * loginCallback, if one is set.
     */
    public static final String LOGIN_BROADCAST = "login_broadcast";

    /**
     * Set in onCreate from the arguments; later methods such as onResume and loadPageUrl
     * dereference it without a null check.
     */
    protected WebIntentParams intentParams;

    /**
     * Null until initView runs and set to null again in onDestroy; webManager wraps this same
     * instance, and payPlugin exists only when a product id is present.
     */
    protected WebView webView;
    protected CustomWebView webManager;
    protected View reloadLayout;
    protected ProgressBar progressBar;
    protected VersionPayHelper payPlugin;

    private LoginWebBroadcastReceiver loginReceiver;
    /**
     * The dialog is built once and reused, while the handler field is replaced on each SSL error,
     * so the dialog buttons always act on the latest handler.
     */
    private AlertDialog sslDialog;
    private SslErrorHandler sslErrorHandler;
    private PhotoUploadHelper photoHelper;
    /**
     * Set by getUserInfo when no local user exists on a "fuzhou" URL; onResume reads it once and
     * then clears it.
     */
    private boolean reloadOnResume = false;

    public WebBrowserFragment() {

    }

    /**
     * Registers on the application context, so onDestroy must unregister it through the same
     * context or the receiver outlives the fragment.
     */
    private void registerLoginReceiver() {
        IntentFilter filter = new IntentFilter(LOGIN_BROADCAST);
        loginReceiver = new LoginWebBroadcastReceiver();
        getActivity().getApplicationContext().registerReceiver(loginReceiver, filter);
    }

    /**
     * An empty string means no login callback is pending; MMCLogin sets it, and the receiver
     * clears it after firing it.
     */
    private String loginCallback = "";

    /**
     * Accepts only dotted JavaScript identifiers, so a name can be pasted into a "javascript:" URL
     * without adding code. For example "app.onLogin" passes, while "a();b" fails because
     * parentheses and semicolons are outside the pattern. Null returns false.
     */
    private static boolean isCallbackName(String name) {
        return name != null && name.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
    }

    private void showAlertDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.com_velviria_pay_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * When intentParams is null, no arguments are set, so onCreate later finishes the host
     * activity.
     */
    public static WebBrowserFragment newInstance(WebIntentParams intentParams) {
        WebBrowserFragment fragment = new WebBrowserFragment();
        Bundle arguments = new Bundle();

        if (null != intentParams) {
            arguments.putParcelable("com_velviria_web_intent_params", intentParams);
            fragment.setArguments(arguments);
        }

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout holds no WebView; initView adds one to web_container.
        return inflater.inflate(R.layout.oms_mmc_webbrowser_no_webview, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Same check as onCreate; if it fails, initView never runs and webView stays null.
        if (null == intentParams || TextUtils.isEmpty(intentParams.getUrl())) {
            return;
        }
        initView();
    }

    /**
     * Uses MMCPayActivity unless the host activity names its own pay class. One JsBridge instance
     * is exposed under two JavaScript names, so both interfaces share its state.
     */
    protected void addJsInterfaces() {
        Class payActClass = MMCPayActivity.class;

        if (getActivity() instanceof PayActivityProvider) {
            payActClass = ((PayActivityProvider) getActivity()).getPayActClass();
        }

        JsBridge jsBridge = new JsBridge(getActivity(), payActClass, webView, intentParams);
        webManager.addJavascriptInterface(new MMCJsCallJava(jsBridge), "lingjiWebApp");
        webManager.addJavascriptInterface(new MMCJsCallJavaV2(jsBridge), "MMCWKEventClient");

    }

    /**
     * Adds the channel only when one is set and the URL does not contain "channel" anywhere. For
     * example "page.html" with channel "gp" becomes "page.html?channel=gp", and "page.html?a=1"
     * becomes "page.html?a=1&channel=gp".
     */
    protected void loadPageUrl() {
        String url = intentParams.getUrl();
        String channel = intentParams.getChannel();

        if (!TextUtils.isEmpty(channel) && !url.contains("channel")) {
            url += url.contains("?") ? "&" : "?";
            url += "channel=" + channel;
        }

        if (LogUtil.Debug) {
            String message = "WebView 加载的链接：" + url;
        }

        webView.loadUrl(url);
    }

    /**
     * Called from onCreate before any view exists; the helper is created only for a non-empty
     * product id, and this fragment receives its results.
     */
    protected void initPayPlugin(Bundle savedInstanceState) {
        if (intentParams == null || TextUtils.isEmpty(intentParams.getProductId())) {
            return;
        }

        payPlugin = new VersionPayHelper();
        payPlugin.onCreate(savedInstanceState);
        payPlugin.setVersionPayListener(this);
    }

    protected void setupChromeClient() {
        BaseWebChromeClient.ActivityStarter activityLauncher = new ActivityLauncher();
        FragmentChromeClient chromeClient = new FragmentChromeClient(getActivity(), activityLauncher);
        webManager.setWebChromeClient(chromeClient);
    }

    /**
     * The order matters: the WebView must exist before setupWebManager wraps it, and the clients
     * and bridges must be installed before loadPageUrl so the first page gets progress callbacks
     * and the JavaScript interfaces. photoHelper is created only once.
     */
    protected void initView() {
        progressBar = (ProgressBar) findViewById(R.id.web_progressbar);
        reloadLayout = findViewById(R.id.web_reload_layout);
        FrameLayout webContainer = (FrameLayout) findViewById(R.id.web_container);

        webView = new WebView(getActivity());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Index 0 places the WebView below any children that web_container already has.
        webContainer.addView(webView, 0, params);

        reloadLayout.setVisibility(View.GONE);
        // Tapping the reload layout reloads the current page, and onPageStarted then hides the
        // layout again.
        reloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });

        setupWebManager();

        setupWebViewClient();

        setupChromeClient();

        addJsInterfaces();

        loadPageUrl();

        registerLoginReceiver();
        if (null == photoHelper) {
            photoHelper = new PhotoUploadHelper(getActivity(), webView);
        }
        photoHelper.setWebPhoto();
    }


    /**
     * The online pay version goes into the user agent only when a product id is set; otherwise
     * null is passed.
     */
    protected void setupWebManager() {
        webManager = new CustomWebView(webView);
        webManager.setupWebView();
        String onlineVer = intentParams.getOnlinePayVersion();

        if (TextUtils.isEmpty(intentParams.getProductId())) {
            onlineVer = null;
        }

        String versionName = AppInfo.getVersionName(getActivity());
        String ua = AppPropertyUtils.getWebViewUa(getActivity(), intentParams.getAppSpell(), intentParams.isgm(), onlineVer, versionName, intentParams.getNwVersion());
        webManager.setUserAgent(ua);
    }


    protected void setupWebViewClient() {
        FragmentWebViewClient client = new FragmentWebViewClient(getActivity());
        webManager.setWebViewClient(client);
    }


    /**
     * Not cancelable, so the user must choose either proceed or cancel. If a second error arrives
     * while the dialog is open, it is not shown again, and only the newest stored handler gets
     * resolved.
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

        if (sslDialog != null && !sslDialog.isShowing()) {
            sslDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != payPlugin) {
            payPlugin.onActivityResult(requestCode, resultCode, data);
        }

        if (null != webManager) {
            webManager.onActivityResult(requestCode, resultCode, data);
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            intentParams = bundle.getParcelable("com_velviria_web_intent_params");
            if (null == intentParams || TextUtils.isEmpty(intentParams.getUrl())) {
                getActivity().finish();
                return;
            }

            initPayPlugin(savedInstanceState);
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        if (null != loginReceiver) {
            getActivity().getApplicationContext().unregisterReceiver(loginReceiver);
            loginReceiver = null;
        }

        if (null != webView) {
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
        }
        super.onDestroy();

        if (null != webView) {
            try {
                webView.destroy();
            } catch (Throwable ex) {
            }

            if (null != webView) {
                webView = null;
            }
        }
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        String url = intentParams.getUrl();
        if (null != url && !url.equals("") && url.contains("fuzhou")) {
            // 判断用户有没有登录，如果有则刷新页面
            if (null != UserInfoManager.getInstance().getLocalUserInfo() && reloadOnResume) {
                webView.reload();
            }

        }
        reloadOnResume = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (null != photoHelper) {
            photoHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onPaySuccess(String json) {
    }

    @Override
    public void onPayFailture() {
    }

    @Override
    public void onPayCancel() {
    }

    /**
     * Page-facing handler shared by both JavaScript interfaces; it reads and writes the fragment's
     * loginCallback and reloadOnResume fields.
     */
    private class JsBridge extends JsCallJavaHandler {

        private WebIntentParams params;

        public JsBridge(Activity act, Class<?> payActClass, WebView view, WebIntentParams intentParams) {
            super(act, payActClass, view, intentParams);
            params = intentParams;
        }

        @Override
        public void MMCLogin(final String callBack) {
            // An invalid name is stored as "", so the receiver will not fire for it. Exceptions
            // from the login lookup are swallowed, which can leave a callback pending with no
            // login started.
            loginCallback = isCallbackName(callBack) ? callBack : "";
            try {
                ConfigStore.getInstance(getActivity()).getiJsLogin().goToLogin(getActivity());
            } catch (Exception e) {

            }
        }

        @Override
        public void MMCRegist(String callBack) {
            // Starts the registration flow; on failure it logs the message, and appending "" lets
            // a null message log as "null".
            try {
                ConfigStore.getInstance(getActivity()).getiJsLogin().goToRegiest(getActivity());
            } catch (Exception e) {
                LogUtil.e(e.getMessage() + "");
            }
        }

        @Override
        public void MMCGoto(String url, String callBack) {
            // Does nothing for an invalid name; otherwise calls the name with no arguments, so
            // "done" becomes "javascript:done()".
            if (!isCallbackName(callBack)) {
                return;
            }
            String callBackJs = "javascript:" + callBack + "()";
            // the WebView held by JsCallJavaHandler
            webView.loadUrl(callBackJs);
        }

        @Override
        public void MMCOnlinePay(String payInfo, String callBack) {

        }

        @Override
        public void MMCShare(String title, String shareUrl) {

        }

        @Override
        public void MMCOnlinePay(String payInfo) {
            // Delegates with a null callback to the two-argument overload.
            MMCOnlinePay(payInfo, null);
        }


        @Override
        public String getUserInfo() {
            UserInfo localUser = UserInfoManager.getInstance().getLocalUserInfo();
            if (null == localUser) {
                // 触发刷新用户信息
                String url = params.getUrl();
                if (null != url && !url.equals("") && url.contains("fuzhou")) {
                    reloadOnResume = true;
                }
                return "";
            }

            JSONObject userJsonObj = new JSONObject();
            try {
                userJsonObj.put("userid", String.valueOf(localUser.getId()));
                userJsonObj.put("username", localUser.getUserName());
                userJsonObj.put("nickname", localUser.getName());
                userJsonObj.put("birthday", localUser.getBirthdayDate() / 1000L);
                userJsonObj.put("country", localUser.getCountry());
                userJsonObj.put("email", localUser.getEmail());
                userJsonObj.put("avatar", localUser.getImagUrl());
                userJsonObj.put("marriagestatus", localUser.getLove());
                userJsonObj.put("mobilephone", localUser.getMobilePhone());
                userJsonObj.put("score", localUser.getSocre());
                userJsonObj.put("sex", localUser.getSex());
                userJsonObj.put("workstatus", localUser.getWork());

                return userJsonObj.toString();
            } catch (JSONException e) {
            }

            return "";
        }

        @Override
        public String getDeviceInfo() {
            JSONObject deviceJsonObject = new JSONObject();
            try {
                deviceJsonObject.put("pluginid", AppConfig.PRODUCTID + "@" + context.getPackageName());
                deviceJsonObject.put("udid", DeviceInfo.getDeviceUUID(context));
                deviceJsonObject.put("deviceid", DeviceInfo.getDeviceUtdid(context));
                deviceJsonObject.put("module", DeviceInfo.getDeviceModel());
                deviceJsonObject.put("language", DeviceInfo.getDeviceLanguage(context));
                deviceJsonObject.put("area", DeviceInfo.getDeviceCountry(context));
                deviceJsonObject.put("systemversion", DeviceInfo.getDeviceVersion());
                deviceJsonObject.put("platform", 2);
            } catch (JSONException e) {
                return "";
            }

            return deviceJsonObject.toString();
        }

    }

    public class FragmentWebViewClient extends BaseWebViewClient {
        /**
         * Reset in onPageStarted, set in onReceivedError and read in onPageFinished, so it
         * describes only the load in progress.
         */
        private boolean loadFailed = false;

        public FragmentWebViewClient(Context ctx) {
            super(ctx);
        }

        /**
         * True unless an error was reported since the last page start.
         */
        public boolean getLoadState() {
            return !loadFailed;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // let the user decide instead of silently accepting an invalid certificate
            showSslWarning(handler);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
            if (loadFailed) {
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
            loadFailed = false;
            progressBar.setVisibility(View.VISIBLE);
            webView.setVisibility(View.VISIBLE);
            reloadLayout.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            loadFailed = true;
            webView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            reloadLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    public class FragmentChromeClient extends BaseWebChromeClient {
        public FragmentChromeClient(Activity act, ActivityStarter starter) {
            super(act, starter);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            if (LogUtil.Debug) {
                //调试状态下，将Alert对话框显示出来，方便测试
                showAlertDialog("WebView Alert消息", "地址 : " + url + "\n消息 : " + message);
            }
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }


        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

    }

    @Override
    public void reloadUrl() {
        webView.reload();
    }

    /**
     * Launches through the host activity, so results arrive at the activity's onActivityResult and
     * not directly at this fragment's.
     */
    public class ActivityLauncher implements BaseWebChromeClient.ActivityStarter {

        @Override
        public void startActivityForResult(Intent intent, int requestCode) {
            getActivity().startActivityForResult(intent, requestCode);
        }
    }

    //监听登录的广播
    public class LoginWebBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Fires only when a valid callback is pending and then clears it, so one login request
            // gets one call. For example "onLogin" becomes "javascript:onLogin('{\"status\":1}')".
            if (!TextUtils.isEmpty(loginCallback) && isCallbackName(loginCallback)) {
                String callBackJs = "javascript:" + loginCallback + "('{\"status\":1}')";
                webView.loadUrl(callBackJs);
                loginCallback = "";
            }
        }
    }
}
