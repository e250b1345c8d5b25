/* Stand-in for the maker's UI SDK class oms.mmc.widget.BaseLingJiWebView: the WebView of the app's
 * web pages. */
package oms.mmc.widget;

import android.content.Context;
import android.webkit.WebView;

public class BaseLingJiWebView extends WebView {

    public BaseLingJiWebView(Context context) {
        super(context);
    }
}
