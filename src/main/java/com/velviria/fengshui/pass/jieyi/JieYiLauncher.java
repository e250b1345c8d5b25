/*
 * Handles the jieyi module's navigation callbacks: the user-manager entry opens
 * ZhaizhuListActivity and the order entry is handed to IntentLauncher.
 */
package com.velviria.fengshui.pass.jieyi;

import android.app.Activity;
import android.content.Intent;

import com.velviria.fengshui.pass.order.zhaizhu.ZhaizhuListActivity;
import com.velviria.fengshui.pass.utils.IntentLauncher;
import com.velviria.lib.jieyizhuanqu.bean.JieYiClientData;
import com.velviria.lib.jieyizhuanqu.bridge.JieYiClickListener;

public class JieYiLauncher implements JieYiClickListener {
    @Override
    public void onPaySuccess(String jyProductId) {

    }

    @Override
    public void onPayFailure(String jyProductId) {

    }

    @Override
    public void launchUserManager(Activity activity) {
        final Intent intent = new Intent(activity, ZhaizhuListActivity.class);
        // The boolean extra travels under KEY_JIEYI, so the list screen has to read that exact key
        // to see it.
        intent.putExtra("KEY_JIEYI", true);
        activity.startActivity(intent);

    }

    @Override
    public void launchJieYiOrder(Activity activity) {
        IntentLauncher.launchJieYiOrder(activity);

    }

    @Override
    public void launchJieYiHome(Activity activity) {

    }

    @Override
    public void saveTwoClient(JieYiClientData client1_jieyi, JieYiClientData client2_jieyi) {

    }

    @Override
    public void saveSingleClient(JieYiClientData client_jieyi) {

    }
}
