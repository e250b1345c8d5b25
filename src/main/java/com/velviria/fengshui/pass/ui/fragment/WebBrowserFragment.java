/*
 * Hosts a web page in a fragment that builds its own WebView from the application context and
 * slots it beneath the progress bar and reload overlay inside the inflated container. initView
 * drives setup in a fixed order: the user agent step (which also creates webViewHelper), the web
 * and chrome clients, the JavaScript bridge, an immediate load, and then the title bar. The
 * protected isDefer/isShow hooks all return false here, so the URL loads during setup and the
 * title bar stays hidden unless a subclass overrides them. The static isCanLogin flag is shared by
 * every instance: it turns true on the first visible load and false on detach.
 */
package com.velviria.fengshui.pass.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talvavan.pay.PayActivity;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.FslpBaseApplication;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.pass.WebJsBridge;

import oms.mmc.app.baziyunshi.common.ResUtils;
import oms.mmc.utils.AppInfo;
import oms.mmc.utils.AppPropertyUtils;
import oms.mmc.web.MMCJsCallJava;
import oms.mmc.web.MMCJsCallJavaV2;
import oms.mmc.web.PayActivityProvider;
import oms.mmc.web.WebIntentParams;

/**
 *
 * 自定义的网络加载及JSBridge的集成。
 */
public class WebBrowserFragment extends oms.mmc.app.fragment.WebBrowserFragment {

    /**
     * Set to false after the first time the fragment is reported visible, so later visibility
     * changes do not load the page again.
     */
    public boolean isFirstGo = true;

    /**
     * Static, so one value is shared by all instances; it is set on first visibility and cleared
     * in onDetach.
     */
    public static boolean isCanLogin;

    /**
     * The arguments bundle is attached only when params is non-null; with null the fragment gets
     * no arguments at all.
     */
    public static WebBrowserFragment newInstance(WebIntentParams params) {
        WebBrowserFragment fragment = new WebBrowserFragment();
        Bundle bundle = new Bundle();
        if (params != null) {
            bundle.putParcelable("com_velviria_web_intent_params", params);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * Reads webView directly, so it may only be called after initView has created it.
     */
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    protected void setupJsBridge() {
        // Payment screen class handed to the bridge: PayActivity unless the host activity
        // implements PayActivityProvider and supplies its own.
        Class payClass = PayActivity.class;
        if (getActivity() instanceof PayActivityProvider) {
            PayActivityProvider provider = (PayActivityProvider) getActivity();
            payClass = provider.getPayActClass();
        }
        // One bridge instance backs both JavaScript names below, so pages using either name reach
        // the same handler; webViewHelper must already exist, which setupUserAgent guarantees by
        // running earlier in initView.
        WebJsBridge bridge = new WebJsBridge(getActivity(), payClass, webView, intentParams);
        MMCJsCallJava mmcJsCallJava = new MMCJsCallJava(bridge);
        webViewHelper.addJavascriptInterface(mmcJsCallJava, "lingjiWebApp");

        MMCJsCallJavaV2 mmcJsCallJavaV2 = new MMCJsCallJavaV2(bridge);
        webViewHelper.addJavascriptInterface(mmcJsCallJavaV2, "MMCWKEventClient");
    }

    /**
     * 处理返回
     */
    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    @Override
    protected void initView() {
        progressBar = (ProgressBar) findViewById(oms.mmc.R.id.web_progressbar);
        reloadLayout = findViewById(oms.mmc.R.id.web_reload_layout);
        FrameLayout container = (FrameLayout) findViewById(oms.mmc.R.id.web_container);
        // WebView 使用 Application 创建并插入到容器最底层
        webView = new WebView(FslpBaseApplication.baseApplication);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Index 0 puts the WebView under the container's other children, so the progress bar and
        // reload layout draw on top of it.
        container.addView(webView, 0, params);
        // The reload overlay starts hidden; tapping it reloads the current page.
        reloadLayout.setVisibility(View.GONE);
        reloadLayout.setOnClickListener(new View.OnClickListener() {//重新加载
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });
        // Order matters: setupUserAgent creates webViewHelper, which setupJsBridge needs.
        setupUserAgent();
        setupWebViewClient();
        setupChromeClient();
        setupJsBridge();
        // isDeferLoad returns false here, so the page loads during view setup unless a subclass
        // overrides it.
        if (!isDeferLoad()) {
            loadUrl();
        }
        setupTitleBar();
    }


    @Override
    protected void setupUserAgent() {
        webViewHelper = new WebViewConfigurator(webView);
        webViewHelper.setupWebView();
        // Runs after WebViewConfigurator.setupWebView has switched on a hardware layer, so the
        // layer type this fragment ends up with is none.
        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        String onlinePayVersion = intentParams.getOnlinePayVersion();
        // Without a product id the online pay version is left out of the user agent; a null and an
        // empty id both count as missing.
        if (TextUtils.isEmpty(intentParams.getProductId())) {
            onlinePayVersion = null;
        }
        String versionName = AppInfo.getVersionName(getActivity());
        String webUA = AppPropertyUtils.getWebViewUa(getActivity(), intentParams.getAppSpell(), intentParams.isgm(), onlinePayVersion, versionName, intentParams.getNwVersion());
        webViewHelper.setUserAgent(webUA);
    }

    protected String getEditTitle() {
        return FslpBaseApplication.mContext.getString(R.string.fslp_web_back_page);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates a layout with no WebView of its own; initView adds one to web_container.
        return inflater.inflate(R.layout.fslp_webbrowser_no_webview, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Any instance detaching clears the shared login flag for all of them.
        isCanLogin = false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected boolean isDeferLoad() {
        return false;
    }

    protected boolean isShowTitleBar() {
        return false;
    }

    protected boolean isShowBackButton() {
        return false;
    }

    protected boolean isShowEditTitle() {
        return false;
    }

    @Override
    public void reloadUrl() {
        super.reloadUrl();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On the first visible report only, marks login as allowed and calls loadUrl, in addition
        // to the load initView makes while isDeferLoad is false.
        if (isVisibleToUser && isFirstGo) {
            isCanLogin = true;
            loadUrl();
            isFirstGo = false;
        }
    }

    /**
     * 设置顶部标题栏
     */
    private void setupTitleBar() {
        // isShowTitleBar returns false here, so by default the whole bar is hidden and the rest of
        // the setup is skipped.
        if (!isShowTitleBar()) {
            findViewById(R.id.record_title_bar).setVisibility(View.GONE);
        } else {
            Button leftView = (Button) findViewById(R.id.fslp_record_top_back);
            RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) leftView.getLayoutParams();
            // Forces the back button to a 24 dp square, converted to pixels for the current
            // display density.
            relativeParams.width = ResUtils.dip2px(getContext(), 24);
            relativeParams.height = ResUtils.dip2px(getContext(), 24);
            leftView.setLayoutParams(relativeParams);

            TextView editTitleView = (TextView) findViewById(R.id.fslp_record_edit_title);
            TextView titleText = (TextView) findViewById(R.id.fslp_top_title_tv);

            if (!isShowEditTitle()) {
                editTitleView.setVisibility(View.GONE);
            } else {
                editTitleView.setText(getEditTitle());
                editTitleView.setTextColor(FslpBaseApplication.baseApplication.getResources().getColor(R.color.fslp_btn_color));
                editTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Steps back through page history when possible; on the first page it
                        // shows a toast instead.
                        if (webView != null && webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            CommonUtils.toast(getMMCApplication(), R.string.fslp_web_back_page_top);
                        }
                    }
                });
            }

            // Turns a null or empty title into an empty string before it is shown.
            if(TextUtils.isEmpty(intentParams.getTitle())){
                intentParams.setTitle("");
            }

            titleText.setText(intentParams.getTitle());

            // The back button stays visible only when a subclass enables it; otherwise it is
            // hidden.
            if (isShowBackButton()) {
                CommonUtils.setLeftMenu(leftView);
            } else {
                leftView.setVisibility(View.GONE);
            }
        }
    }
}
