/*
 * Mirrors page-load progress (0–100) into both the window progress and the activity's own bar,
 * hiding the bar once a load reaches 100.
 */
package oms.mmc.fortunetelling.independent.elrevan;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebBrowserActivity$1 extends WebChromeClient {
    final WebBrowserActivity activity;

    WebBrowserActivity$1(WebBrowserActivity webbrowseractivity) {
        activity = webbrowseractivity;
    }

    public void onProgressChanged(WebView webview, int progress) {
        // The window progress scale runs to 10000, so a value of 45 becomes 4500.
        activity.setProgress(progress * 100);
        if (progress == 100) {
            activity.mProgressBar.setVisibility(8);
            return;
        } else {
            activity.mProgressBar.setVisibility(0);
            activity.mProgressBar.setProgress(progress);
            return;
        }
    }
}
