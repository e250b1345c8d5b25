/* Stand-in for the maker's SDK class oms.mmc.web.BaseWebChromeClient: shows a page's file inputs as
 * the system file picker, started through the page host's ActivityStarter; the pick comes back
 * through onActivityResult. */
package oms.mmc.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class BaseWebChromeClient extends WebChromeClient {

    public static final int REQUEST_CODE_FILE_CHOOSER = 0x5201;

    /** Starts the picker from the activity or fragment that hosts the page. */
    public interface ActivityStarter {
        void startActivityForResult(Intent intent, int requestCode);
    }

    protected Activity activity;
    protected ActivityStarter activityStarter;
    private ValueCallback<Uri[]> filePathCallback;

    public BaseWebChromeClient(Activity activity, ActivityStarter activityStarter) {
        this.activity = activity;
        this.activityStarter = activityStarter;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        try {
            activityStarter.startActivityForResult(Intent.createChooser(intent, null), REQUEST_CODE_FILE_CHOOSER);
        } catch (Exception e) {
            filePathCallback = null;
            return false;
        }
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_FILE_CHOOSER || filePathCallback == null) {
            return;
        }
        Uri[] result = null;
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            result = new Uri[]{data.getData()};
        }
        filePathCallback.onReceiveValue(result);
        filePathCallback = null;
    }
}
