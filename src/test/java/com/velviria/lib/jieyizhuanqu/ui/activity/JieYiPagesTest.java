package com.velviria.lib.jieyizhuanqu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.lzy.okgo.OkGo;
import com.talvavan.testing.LocalServer;
import com.velviria.fengshui.run.StandInServer;
import com.velviria.fengshui.pass.ui.activity.JieYiOrderActivity;
import com.velviria.lib.jieyizhuanqu.R;
import com.velviria.lib.jieyizhuanqu.model.JieYiConstants;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The Q&A pages as the app sets them up: the home page, the order list from the server, an order's page and a paid order's result. */
@RunWith(RobolectricTestRunner.class)
public class JieYiPagesTest {
    /**
     * Set only by the test that uses a LocalServer and null otherwise, which is why the teardown
     * checks it.
     */
    private LocalServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void theHomePageLoadsTheQaPageAndOpensTheOrderList() throws Exception {
        // Providers are started before any activity is built, as the app does at launch.
        com.velviria.fengshui.run.LaunchApp.startProviders(RuntimeEnvironment.getApplication());
        Activity home = Robolectric.buildActivity(JieYiHomeActivity.class).setup().get();
        // Runs pending main-thread work so the WebView has received its load before the URL is
        // read.
        ShadowLooper.idleMainLooper();

        WebView page = home.findViewById(R.id.jieyi_webview);
        assertEquals(JieYiConstants.JieYiUrlConfig.getJieyiHomeWebUrl(), shadowOf(page).getLastLoadedUrl());
        // getNextStartedActivity reads the intent Robolectric recorded instead of launching it, so
        // only the target class is compared.
        home.findViewById(R.id.jieyi_look_order_lt).performClick();
        assertEquals(JieYiOrderActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theOrderListShowsTheServersOrdersAndAPaidOneOpensItsAnswer() throws Exception {
        com.velviria.fengshui.run.LaunchApp.startProviders(RuntimeEnvironment.getApplication());
        // The canned list holds one paid order and one unpaid order; the unpaid one has an empty
        // result_url.
        server = new LocalServer().answer("/bzjy/order/index", "{\"code\":1,\"data\":{\"list\":["
                + "{\"order_id\":\"1\",\"is_paid\":1,\"forecast_name\":\"事业问答\",\"create_time\":\"2026-01-01 10:00:00\","
                + "\"url\":\"https://web.example/ask1\",\"result_url\":\"https://web.example/answer1\"},"
                + "{\"order_id\":\"2\",\"is_paid\":0,\"forecast_name\":\"姻缘问答\",\"create_time\":\"2026-01-02 10:00:00\","
                + "\"url\":\"https://web.example/ask2\",\"result_url\":\"\"}]}}");
        Activity orders = Robolectric.buildActivity(JieYiOrderActivity.class).setup().get();
        ListView list = orders.findViewById(R.id.jieyi_order_list);
        // The adapter fills only after the request's answer arrives, so the test polls until both
        // rows are in.
        LocalServer.waitFor(() -> list.getAdapter().getCount() == 2);
        // getItem yields the forecast name, so index 1 is the unpaid order.
        assertEquals("姻缘问答", list.getAdapter().getItem(1));

        // A ListView creates its child views only on layout. Without measure and layout,
        // getChildAt would return null.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        // text2 joins create_time, two spaces and the paid label.
        assertEquals("2026-01-01 10:00:00  已支付", ((TextView) list.getChildAt(0).findViewById(android.R.id.text2)).getText().toString());
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(JieYiDetailActivity.class.getName(), detail.getComponent().getClassName());

        // The detail page is built from the captured intent, so whatever extras the list put there
        // decide the URL it loads.
        Activity answer = Robolectric.buildActivity(JieYiDetailActivity.class, detail).setup().get();
        ShadowLooper.idleMainLooper();
        // For a paid order the result_url is loaded, not the ask url, with a channel parameter
        // appended.
        assertEquals("https://web.example/answer1?channel=fengshuiluopan",
                shadowOf((WebView) answer.findViewById(R.id.jieyi_webview)).getLastLoadedUrl());
    }

    @Test
    public void aPaidOrdersResultShowsItsAskerAndTabs() throws Exception {
        com.velviria.fengshui.run.LaunchApp.startProviders(RuntimeEnvironment.getApplication());
        StandInServer.start("stand-in-server-jieyi.log");
        try {
            // the Q&A page's order for 张三 (its pay order names his record), paid by the test's own call
            String record = post("/pay/v3/records", "record={\"name\":\"张三\",\"gender\":\"male\",\"birthday\":\"19900520100000\"}");
            // The record id from the first answer ties the pay order to that person.
            String order = post("/pay/v3/orders", "products=[{\"id\":\"100760007\"}]&record_id=" + new org.json.JSONObject(record).getString("id"));
            String orderId = new org.json.JSONObject(order).getString("id");
            // The order is registered with the Q&A service first, then the test-only endpoint
            // marks it paid before the result page asks.
            post("/bzjy/order", "order_sn=" + orderId);
            post("/__test__/pay", "order_id=" + orderId);

            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultTabActivity.class).putExtra("orderId", orderId);
            ResultTabActivity result = Robolectric.buildActivity(ResultTabActivity.class, intent).setup().get();
            // Polls until the activity has built its pager, which it does only once the order's
            // data has arrived.
            assertTrue(LocalServer.waitFor(() -> result.viewPager != null));
            assertTrue(texts(result.getWindow().getDecorView(), new StringBuilder()).contains("桃花·健康\n"));
            assertEquals("姓名：张三", ((TextView) result.findViewById(R.id.baZiUserInfoName)).getText().toString());
            assertEquals("生日：1990年5月20日 10时", ((TextView) result.findViewById(R.id.baZiUserInfoBirthday)).getText().toString());
            TabLayout tabs = result.findViewById(R.id.baZiPersonAnalyzeTabLayout);
            assertEquals("命盘", tabs.getTabAt(0).getText().toString());
            assertEquals("五行", tabs.getTabAt(1).getText().toString());
            // 庚午 辛巳 乙酉 辛巳: four of the eight characters are metal
            ShadowLooper.idleMainLooper();
            // The looper was idled just before, so the pager has created its pages by the time
            // their texts are searched.
            assertTrue(texts(result.viewPager, new StringBuilder()).contains("年柱：庚午\n"));
            // Four metal characters out of eight gives 4/8, which is the 50 shown beside 金.
            assertTrue(texts(result.viewPager, new StringBuilder()).contains("金  50\n八字中金有4个。\n"));
        } finally {
            StandInServer.stop();
        }
    }

    /**
     * Walks the tree depth first and appends each TextView's text followed by a newline, so
     * assertions can match a whole text line such as a label and its line end. Callers pass a
     * fresh builder each time so runs don't mix.
     */
    private static String texts(android.view.View view, StringBuilder out) {
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) texts(((android.view.ViewGroup) view).getChildAt(i), out);
        }
        return out.toString();
    }

    /** A form POST of the test's own to the stand-in server; its answer. */
    private static String post(String path, String form) throws Exception {
        // The base URL is read from the system property named by OkGo.SERVER_PROPERTY. It must be
        // set before post is called, or the URL would begin with "null".
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty(OkGo.SERVER_PROPERTY) + path).openConnection();
        // With output enabled, HttpURLConnection sends the request as a POST once the body is
        // written.
        connection.setDoOutput(true);
        StringBuilder body = new StringBuilder();
        for (String pair : form.split("&")) {
            // Splitting at the first = only keeps any = inside a value whole. Every pair passed in
            // must contain an =.
            String[] kv = pair.split("=", 2);
            // Only values are URL-encoded, so the JSON in record and products arrives intact as
            // form data. Keys are sent as written.
            body.append(body.length() > 0 ? "&" : "").append(kv[0]).append('=').append(URLEncoder.encode(kv[1], "UTF-8"));
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The whole answer is read as UTF-8. A non-2xx status makes getInputStream throw, which
        // fails the test.
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
