/* Stand-in for the maker's SDK class oms.mmc.web.CustomWebView: sets up a WebView for the app's web
 * pages (JavaScript, DOM storage, zoom, user agent, bridges, clients) and hands activity results
 * to its chrome client's file chooser. */
package oms.mmc.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CustomWebView {

    protected WebView webView;
    protected WebSettings webSettings;
    private WebChromeClient chromeClient;

    public CustomWebView(WebView webView) {
        this.webView = webView;
        this.webSettings = webView.getSettings();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setupWebView() {
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebViewClient(new BaseWebViewClient(webView.getContext()));
    }

    public void setUserAgent(String userAgent) {
        if (userAgent != null) {
            webSettings.setUserAgentString(userAgent);
        }
    }

    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object bridge, String name) {
        webView.addJavascriptInterface(bridge, name);
    }

    public void setWebChromeClient(WebChromeClient client) {
        chromeClient = client;
        webView.setWebChromeClient(client);
    }

    public void setWebViewClient(WebViewClient client) {
        webView.setWebViewClient(client);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (chromeClient instanceof BaseWebChromeClient) {
            ((BaseWebChromeClient) chromeClient).onActivityResult(requestCode, resultCode, data);
        }
    }
}
