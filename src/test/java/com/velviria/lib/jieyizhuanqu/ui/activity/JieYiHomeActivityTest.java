package com.velviria.lib.jieyizhuanqu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.velviria.lib.jieyizhuanqu.R;
import com.velviria.lib.jieyizhuanqu.bean.JieYiClientData;
import com.velviria.lib.jieyizhuanqu.bridge.JieYiClickListener;
import com.velviria.lib.jieyizhuanqu.bridge.JieYiConfig;
import com.velviria.lib.jieyizhuanqu.model.JieYiConstants;
import com.velviria.lib.jieyizhuanqu.model.JieYiManager;
import com.velviria.lib.jieyizhuanqu.tabs.LaunchUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class JieYiHomeActivityTest {

    @Test
    public void homeShowsTheUserAndLoadsTheHomePage() {
        List<String> clicks = new ArrayList<>();
        JieYiManager.getInstant().init(RuntimeEnvironment.getApplication(), false).setCallModel(new JieYiConfig() {
            public boolean getIsGm() { return false; }
            public boolean getEnabWxPay() { return false; }
            public boolean getEnableAliPay() { return true; }
            public boolean getEnabUnionPay() { return false; }
            public boolean getIsWxV3() { return false; }
            public String getUseId() { return ""; }
            public String getAccessToken() { return ""; }
            public String getAppId() { return "10001"; }
            public String getChannel() { return "test"; }
            public String getHomeUrlChannel() { return "fslp"; }
            public String getProductId() { return "p1"; }
            public JieYiClientData getClientInfo() { return new JieYiClientData("张三", 1, "19900515083000", true, false); }
        }).setClickListener(new JieYiClickListener() {
            public void saveSingleClient(JieYiClientData data) { }
            public void saveTwoClient(JieYiClientData m, JieYiClientData f) { }
            public void launchJieYiOrder(Activity activity) { clicks.add("order"); }
            public void launchJieYiHome(Activity activity) { }
            public void launchUserManager(Activity activity) { clicks.add("user"); }
            public void onPaySuccess(String result) { }
            public void onPayFailure(String result) { }
        });
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LaunchUtils.launchHomeActivity(caller);
        Intent started = shadowOf(caller).getNextStartedActivity();

        JieYiHomeActivity home = Robolectric.buildActivity(JieYiHomeActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals("张三", ((TextView) home.findViewById(R.id.baZiUserInfoName)).getText().toString());
        WebView web = home.findViewById(R.id.jieyi_webview);
        assertEquals(JieYiConstants.JieYiUrlConfig.JIE_WEB_RELEASE_URL + "?channel=fslp", shadowOf(web).getLastLoadedUrl());
        home.findViewById(R.id.jieyi_look_order_lt).performClick();
        home.findViewById(R.id.baZiUserInfoLayout).performClick();
        assertEquals(List.of("order", "user"), clicks);

        // a link in the home page opens the detail page, which loads it under the user summary
        String link = "https://web.service.example/sap/ask.html?id=7";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        Intent detailIntent = shadowOf(home).getNextStartedActivity();
        JieYiDetailActivity detail = Robolectric.buildActivity(JieYiDetailActivity.class, detailIntent).setup().get();
        ShadowLooper.idleMainLooper();
        WebView detailWeb = detail.findViewById(R.id.jieyi_webview);
        assertEquals(link + "&channel=test", shadowOf(detailWeb).getLastLoadedUrl());
        assertEquals("张三 男 1990年05月15日 08时", ((TextView) detail.findViewById(R.id.jieyi_user_detail_tv)).getText().toString());
    }
}
