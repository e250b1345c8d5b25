/* Stand-in for the maker's SDK class oms.mmc.web.MMCJsCallJavaV2: the object added to a WebView as
 * "MMCWKEventClient"; pages post one JSON message per call, handed to the app's receiver. */
package oms.mmc.web;

import android.webkit.JavascriptInterface;

public class MMCJsCallJavaV2 {

    private final JsMessageReceiver receiver;

    public MMCJsCallJavaV2(JsMessageReceiver receiver) {
        this.receiver = receiver;
    }

    @JavascriptInterface
    public void postMessage(String message) {
        receiver.postMessage(message);
    }
}
