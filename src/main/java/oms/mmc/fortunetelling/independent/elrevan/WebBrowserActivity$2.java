/*
 * A WebView client for the browser activity that calls a page function after each load and decides
 * where every clicked link goes. WeChat follow links, APK files, phone links, Google Play links,
 * other sites and non-http schemes are each sent to an outside app. Only same-host http pages load
 * in this WebView, with the activity's header map when it has one.
 */
package oms.mmc.fortunetelling.independent.elrevan;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import oms.mmc.util.AppUtil;
import oms.mmc.util.GooglePlayUtil;
import oms.mmc.util.LogUtil;

class WebBrowserActivity$2 extends WebViewClient {
    final WebBrowserActivity activity;

    WebBrowserActivity$2(WebBrowserActivity webbrowseractivity) {
        activity = webbrowseractivity;
    }

    public void onPageFinished(WebView webview, String url) {
        // Calls the page's global MMCReady() function each time a page finishes loading.
        activity.mWebView.loadUrl((new StringBuilder("javascript:")).append("MMCReady()").toString());
    }

    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        if (url.startsWith("http://weixin.qq.com/r/")) {
            // 关注公众号链接
            if (!AppUtil.openWeixinUrl(activity, url, false))
                AppUtil.openInBrowser(activity, url);
        } else if (url.endsWith(".apk")) {
            if (!AppUtil.openInBrowser(activity, url))
                webview.loadUrl(url);
        } else if (url.startsWith("wtai:")) {
            // 拨打电话
            String telUrl = url.replace("wtai://wp/mc;", "tel:");
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(telUrl));
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                LogUtil.log(e.getMessage(), e);
                // If no app can dial, the WebView loads the tel URL itself.
                webview.loadUrl(telUrl);
            }
        } else if (url.startsWith("http")) {
            if (url.contains("https://play.google.com") && url.contains("id=")) {
                // Keeps everything after the first "id=", so ...details?id=com.x gives com.x.
                String appId = url.split("id=")[1];
                // A null result from Google Play counts as failure, so the app download page is
                // opened instead.
                if (GooglePlayUtil.openGooglePlay(activity, appId) == null)
                    AppUtil.openAppDownload(activity, appId);
            } else if (!TextUtils.equals(Uri.parse(url).getHost(), activity.getIntent().getData().getHost()))
                // 其他站点的页面交给系统浏览器，网页桥只留给本站页面
                AppUtil.openInBrowser(activity, url);
            else if (activity.mHeader != null)
                webview.loadUrl(url, activity.mHeader);
            else
                webview.loadUrl(url);
        } else {
            // 非 http 链接交给系统处理
            Intent viewIntent = new Intent("android.intent.action.VIEW");
            viewIntent.setData(Uri.parse(url));
            try {
                activity.startActivity(viewIntent);
            } catch (Exception e) {
                LogUtil.log(e.getMessage(), e);
            }
        }
        // Returns true even where a branch loaded the URL itself, so the WebView never loads it on
        // its own.
        return true;
    }
}
