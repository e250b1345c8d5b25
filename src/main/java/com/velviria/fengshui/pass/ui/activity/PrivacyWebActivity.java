/*
 * Shows one of two protocol pages in a WebView. The index extra picks the service page (1, the
 * default) or the agreement detail page, and channel properties supply the app name and company,
 * appended as query parameters. onCreate reads the extra, sets the matching title, configures the
 * WebView and only then loads the URL.
 */
package com.velviria.fengshui.pass.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.channel.ChannelUtils;

import oms.mmc.fastlist.view.TopBarView;

public class PrivacyWebActivity extends AppCompatActivity {

    /**
     * 1 selects the service page; any other value selects the agreement detail page.
     */
    private int pageIndex = 1;

    private void configureWebView(WebView webView) {
        WebSettings mWebSettings = webView.getSettings();
        // Mixed-content mode exists from API 21; ALWAYS_ALLOW lets an https page load http
        // resources.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        mWebSettings.setSaveFormData(false);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setDomStorageEnabled(true);

        // Hides the on-screen zoom buttons, while the built-in zoom enabled below keeps pinch
        // zooming.
        if (Build.VERSION.SDK_INT >= 11) {
            mWebSettings.setDisplayZoomControls(false);
        }

        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setPluginState(WebSettings.PluginState.ON);
        mWebSettings.setDefaultTextEncodingName("UTF-8");
        mWebSettings.setLoadsImagesAutomatically(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        mWebSettings.setBuiltInZoomControls(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easy_web_view);

        pageIndex = this.getIntent().getIntExtra("index", 1);
        String appName = ChannelUtils.getProperties(this, "APP_NAME");
        String company = ChannelUtils.getProperties(this, "COMPANY");

        String strUrl = "";
        TopBarView topBar = findViewById(R.id.EasyWeb_topBar);
        if (pageIndex == 1) {
            topBar.setTitle(R.string.fslp_mine_server_title);
            // The service page takes only the app name; the detail page below also takes the
            // company.
            strUrl = "https://protocol.vendor-three.example/ljms/serve.html?app_name=" + appName;
        } else {
            strUrl = "https://protocol.vendor-three.example/ljms/agreementdetail.html?app_name=" + appName + "&company=" + company;
            topBar.setTitle(R.string.fslp_mine_concel);
        }

        WebView webView = findViewById(R.id.EasyWeb_webView);
        // Settings are applied before loadUrl, so the first load already runs with JavaScript and
        // DOM storage on.
        configureWebView(webView);

        webView.loadUrl(strUrl);
    }
}
