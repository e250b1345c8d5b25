/*
 * Checks setup of the JieYiManager singleton. init binds the application context and rewrites the
 * static URL constants for debug or release servers. The data-changed notice goes out as a
 * broadcast, and a sync request without a user id stays silent. The URL fields are rewritten on
 * every init, so each assertion must follow the init call it belongs to.
 */
package com.velviria.lib.jieyizhuanqu.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;

import com.velviria.lib.jieyizhuanqu.bean.JieYiClientData;
import com.velviria.lib.jieyizhuanqu.bridge.JieYiConfig;
import com.velviria.lib.jieyizhuanqu.bridge.JieYiSyncListener;
import com.velviria.lib.jieyizhuanqu.net.OrderFacade;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JieYiManagerTest {

    /**
     * A stub for setCallModel. Only Alipay reports enabled, and the user id defaults to empty so
     * the sync has no user to send. The home channel value reappears as the channel parameter of
     * the home web URL.
     */
    static class Config implements JieYiConfig {
        String userId = "";

        public boolean getIsGm() { return false; }
        public boolean getEnabWxPay() { return false; }
        public boolean getEnableAliPay() { return true; }
        public boolean getEnabUnionPay() { return false; }
        public boolean getIsWxV3() { return false; }
        public String getUseId() { return userId; }
        public String getAccessToken() { return ""; }
        public String getAppId() { return "10001"; }
        public String getChannel() { return "test"; }
        public String getHomeUrlChannel() { return "fslp"; }
        public String getProductId() { return "p1"; }
        public JieYiClientData getClientInfo() { return new JieYiClientData("张三", 1, "19900515083000", true, false); }
    }

    @Test
    public void initPicksTheServersAndTheUserChangeIsBroadcast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // init returns the manager itself, so setCallModel chains onto it. The true argument
        // selects the debug servers.
        JieYiManager manager = JieYiManager.getInstant().init(activity, true).setCallModel(new Config());

        // assertSame shows the manager keeps the application context, not the activity passed in.
        assertSame(activity.getApplicationContext(), manager.getContext());
        assertEquals(JieYiConstants.JieYiUrlConfig.JIEYI_DEBUG_V3_URL + "/v3/orders", JieYiConstants.JieYiUrlConfig.ORDER_RECORD_URL);
        assertEquals(JieYiConstants.JieYiUrlConfig.JIE_WEB_DEBUG_URL + "?channel=fslp", JieYiConstants.JieYiUrlConfig.getJieyiHomeWebUrl());

        // A second init with false switches the same static fields to the release hosts.
        manager.init(activity, false);
        assertEquals(JieYiConstants.JieYiUrlConfig.JIEYI_RELEASE_URL + "/zxcs/v1/sync-userid", JieYiConstants.JieYiUrlConfig.POST_SYNC_USERID_URL);
        assertEquals(JieYiConstants.JieYiUrlConfig.JIE_WEB_RELEASE_URL + "?channel=fslp", JieYiConstants.JieYiUrlConfig.getJieyiHomeWebUrl());

        manager.notifyJieYiDataChanged();
        // Only the last recorded broadcast is checked, since broadcasts from earlier setup may
        // already be in the list.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("com.velviria.jieyizhuanqu.action.userchange", sent.get(sent.size() - 1).getAction());

        // without a signed-in user id nothing is synced and the listener hears nothing
        List<String> calls = new ArrayList<>();
        OrderFacade.getInstant().requestSyncUserId(new JieYiSyncListener() {
            public void onSyncSuccess() { calls.add("success"); }
            public void onSyncFailure() { calls.add("failure"); }
        });
        // List.of() equals any empty list, so this passes only when neither callback ran.
        assertEquals(List.of(), calls);
    }
}
