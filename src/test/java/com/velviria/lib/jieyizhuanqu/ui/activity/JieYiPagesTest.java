package com.velviria.lib.jieyizhuanqu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvavan.testing.LocalServer;
import com.velviria.fengshui.pass.ui.activity.JieYiOrderActivity;
import com.velviria.lib.jieyizhuanqu.R;
import com.velviria.lib.jieyizhuanqu.model.JieYiConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The Q&A pages as the app sets them up: the home page, the order list from the server, and an order's page. */
@RunWith(RobolectricTestRunner.class)
public class JieYiPagesTest {
    private LocalServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void theHomePageLoadsTheQaPageAndOpensTheOrderList() throws Exception {
        com.velviria.fengshui.run.LaunchApp.startProviders(RuntimeEnvironment.getApplication());
        Activity home = Robolectric.buildActivity(JieYiHomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        WebView page = home.findViewById(R.id.jieyi_webview);
        assertEquals(JieYiConstants.JieYiUrlConfig.getJieyiHomeWebUrl(), shadowOf(page).getLastLoadedUrl());
        home.findViewById(R.id.jieyi_look_order_lt).performClick();
        assertEquals(JieYiOrderActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theOrderListShowsTheServersOrdersAndAPaidOneOpensItsAnswer() throws Exception {
        com.velviria.fengshui.run.LaunchApp.startProviders(RuntimeEnvironment.getApplication());
        server = new LocalServer().answer("/bzjy/order/index", "{\"code\":1,\"data\":{\"list\":["
                + "{\"order_id\":\"1\",\"is_paid\":1,\"forecast_name\":\"事业问答\",\"create_time\":\"2026-01-01 10:00:00\","
                + "\"url\":\"https://web.example/ask1\",\"result_url\":\"https://web.example/answer1\"},"
                + "{\"order_id\":\"2\",\"is_paid\":0,\"forecast_name\":\"姻缘问答\",\"create_time\":\"2026-01-02 10:00:00\","
                + "\"url\":\"https://web.example/ask2\",\"result_url\":\"\"}]}}");
        Activity orders = Robolectric.buildActivity(JieYiOrderActivity.class).setup().get();
        ListView list = orders.findViewById(R.id.jieyi_order_list);
        LocalServer.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("姻缘问答", list.getAdapter().getItem(1));

        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        assertEquals("2026-01-01 10:00:00  已支付", ((TextView) list.getChildAt(0).findViewById(android.R.id.text2)).getText().toString());
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(JieYiDetailActivity.class.getName(), detail.getComponent().getClassName());

        Activity answer = Robolectric.buildActivity(JieYiDetailActivity.class, detail).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("https://web.example/answer1?channel=fengshuiluopan",
                shadowOf((WebView) answer.findViewById(R.id.jieyi_webview)).getLastLoadedUrl());
    }
}
