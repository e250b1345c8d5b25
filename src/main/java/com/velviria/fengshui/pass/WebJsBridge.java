/*
 * Adds nothing to JsCallJavaHandler: the constructor passes the activity, the pay activity class,
 * the WebView and the intent params straight to it, so all bridge behaviour is the base class's.
 */
package com.velviria.fengshui.pass;

import android.app.Activity;
import android.webkit.WebView;

import oms.mmc.web.JsCallJavaHandler;
import oms.mmc.web.WebIntentParams;

/**
 * The app's side of the web pages' JavaScript bridge ("lingjiWebApp" / "MMCWKEventClient"), bound to the page's
 * activity, pay screen, WebView and intent params.
 */
public class WebJsBridge extends JsCallJavaHandler {

    public WebJsBridge(Activity activity, Class<?> payActClass, WebView webView, WebIntentParams intentParams) {
        super(activity, payActClass, webView, intentParams);
    }
}
