/* Stand-in for the maker's online-reading SDK screen com.velviria.mmconline.OnLineMeaActivity: the online
 * readings page, shown by the SDK's in-app browser (oms.mmc.app.WebBrowserActivity) with the given params. Params
 * that name no address open the SDK's own online list, with their channel (the browser sends it to the server that
 * "fengshui.server" names). */
package com.velviria.mmconline;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import oms.mmc.app.WebBrowserActivity;
import oms.mmc.web.WebIntentParams;

public class OnLineMeaActivity extends WebBrowserActivity {
    /** The online readings list, the page the SDK knows as its own. */
    private static final String ONLINE_LIST = "https://zxcs.fortune-portal.example/";

    public static void launch(Context context, WebIntentParams params) {
        if (params == null) return;
        if (TextUtils.isEmpty(params.getUrl())) params.setUrl(ONLINE_LIST);
        Intent intent = new Intent(context, OnLineMeaActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_WEB_INTENT_PARAMS, params);
        context.startActivity(intent);
    }
}
