/*
 * Top-left button handler: lets the version adapter run onBack if one exists, then closes the
 * browser at once without stepping back through WebView history as onBackPressed does.
 */
package oms.mmc.fortunetelling.independent.elrevan;

import android.view.View;

class WebBrowserActivity$3
    implements android.view.View.OnClickListener {
    final WebBrowserActivity activity;

    WebBrowserActivity$3(WebBrowserActivity webbrowseractivity) {
        activity = webbrowseractivity;
    }

    public void onClick(View view) {
        if (activity.mWebAdapter != null)
            activity.mWebAdapter.onBack();
        activity.finish();
    }
}
