/*
 * Extends CustomWebView's setup by fixing text zoom at 100 percent and switching the WebView to a
 * hardware layer.
 */
package com.velviria.fengshui.pass.ui.fragment;

import android.view.View;
import android.webkit.WebView;

import oms.mmc.web.CustomWebView;

public class WebViewConfigurator extends CustomWebView {
    public WebViewConfigurator(WebView webview) {
        super(webview);
    }

    @Override
    public void setupWebView() {
        super.setupWebView();
        webSettings.setTextZoom(100);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }
}
