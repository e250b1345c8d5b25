/*
 * Object exposed to page JavaScript as lingjiWebApp. A page call to MMCGoto(data, extra) opens
 * ElrevanMainActivity with data and a fixed menu id under the key_web_to_main_act_* extras, then
 * finishes the browser activity.
 */
package oms.mmc.fortunetelling.independent.elrevan;

import android.content.Intent;
import android.webkit.JavascriptInterface;

class WebBrowserActivity$InnerModel {
        final WebBrowserActivity activity;

        WebBrowserActivity$InnerModel(WebBrowserActivity webbrowseractivity) {
            activity = webbrowseractivity;
        }

        @JavascriptInterface
        public void MMCGoto(String data, String extra) {
            Intent intent = new Intent(activity, com.talvavan.elrevan.lib.system.ui.activity.ElrevanMainActivity.class);
            int menuId = 4096;
            intent.putExtra("key_web_to_main_act_data", data);
            intent.putExtra("key_web_to_main_act_id", menuId);
            activity.startActivity(intent);
            activity.finish();
        }

}
