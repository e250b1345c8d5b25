/* Stand-in for the maker's SDK class oms.mmc.web.PhotoUploadHelper: lets a web page read the photo
 * files its file input picks (file and content access on the page's WebView). */
package oms.mmc.web;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class PhotoUploadHelper {

    private final Activity activity;
    private final WebView webView;

    public PhotoUploadHelper(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public void setWebPhoto() {
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
    }

    /** The picker needs no runtime permission here, so there is nothing waiting on the answer. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
