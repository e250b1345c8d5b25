/*
 * Runs MMCV3Pay's pay flow against a LocalServer that plays the pay API: fetch channels, create an
 * order, then charge it. The server answers with one Alipay channel, a signed charge and an unpaid
 * order, and each test overrides one answer to send the flow down a different path. pay() builds
 * the PayParams, starts the pay and waits on the main looper until the callback has recorded its
 * one outcome. payRequests() keeps only the pay API calls, so the request order can be compared
 * without the app's own start-up calls. The WeChat test runs the full screen, the pay result page
 * and the follow-up query after the screen returns.
 */
package com.talvavan.pay.singlepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.talvavan.pay.model.PayParams;
import com.talvavan.testing.LocalServer;
import com.velviria.fengshui.lib_base.utils.FslpBasePayManager;
import com.velviria.fengshui.pass.copy.wxapi.WXPayEntryActivity;

import java.time.Duration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import oms.mmc.fslp.compass.ui.activity.BuyCompassActivity;

@RunWith(RobolectricTestRunner.class)
public class MMCV3PayTest {
    private LocalServer server;

    @Before
    public void startServer() throws Exception {
        // The order always answers unpaid, so a flow that reaches the charge still ends as failed.
        server = new LocalServer()
                .answer("/channels", "{\"list\":[{\"id\":\"7\",\"mark\":\"alipay_app\"}]}")
                .answer("/charge", "{\"charge\":\"signed\"}")
                .answer("/orders", "{\"id\":\"order-1\",\"status\":\"unpaid\"}");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private List<String> pay(MMCV3Pay.PayWay way) throws InterruptedException {
        return pay(way, false);
    }

    /**
     * appParams also passes the params through FslpBasePayManager.addPayParam, as the app's own
     * purchase does, to check that the extra parameters keep the same flow.
     */
    private List<String> pay(MMCV3Pay.PayWay way, boolean appParams) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayParams.Products product = new PayParams.Products();
        product.setId("100760015");
        PayParams params = PayParams.genPayParams(activity, "10076", "bazi", "record-1", Collections.singletonList(product));
        if (appParams) {
            FslpBasePayManager.addPayParam(params, null, null);
        }
        final List<String> outcome = new ArrayList<>();
        MMCV3Pay.getInstance().startPay(activity, params, way, new PayCallback() {
            @Override
            public void onCancel() {
                outcome.add("cancel");
            }

            @Override
            public void onFail(String message) {
                outcome.add("fail:" + message);
            }

            @Override
            public void onSuccess(String orderId) {
                outcome.add("paid:" + orderId);
            }
        });
        // The flow calls back once, on the main looper after the server's answers; waitFor idles
        // the looper until it has.
        LocalServer.waitFor(() -> !outcome.isEmpty());
        return outcome;
    }

    @Test
    public void alipayGoesThroughChannelOrderAndChargeAndStaysUnpaid() throws Exception {
        List<String> outcome = pay(MMCV3Pay.PayWay.ALIPAY);

        assertEquals(List.of("fail:支付失败"), outcome);
        List<String> asked = payRequests();
        // The charge is the last pay call, after the channel and the order.
        assertEquals("POST /pay/v3/orders/order-1/charge", asked.get(asked.size() - 1));
    }

    @Test
    public void theAppsPurchaseWithItsOrderTrackingEndsUnpaid() throws Exception {
        assertEquals(List.of("fail:支付失败"), pay(MMCV3Pay.PayWay.ALIPAY, true));
    }

    @Test
    public void noChannelForTheChosenWayFailsBeforeAnyOrder() throws Exception {
        // The channel list holds only an Alipay entry, so WeChat finds no channel and the flow
        // stops after the channel call.
        List<String> outcome = pay(MMCV3Pay.PayWay.WEIXIN);

        assertEquals(List.of("fail:获取支付方式失败，请稍后重试"), outcome);
        assertEquals(List.of("GET /pay/v3/channels"), payRequests());
    }

    @Test
    public void orderTheServerCannotCreateStopsBeforeTheCharge() throws Exception {
        // An empty order answer has no id, so no charge is attempted.
        server.answer("/orders", "{}");
        List<String> outcome = pay(MMCV3Pay.PayWay.ALIPAY);

        assertEquals(List.of("fail:创建订单失败，请稍后重试"), outcome);
        assertEquals(List.of("GET /pay/v3/channels", "POST /pay/v3/orders"), payRequests());
    }

    @Test
    public void aWeChatPaymentWaitsForWeChatsAnswerThenThePayScreenAsksTheServer() throws Exception {
        // A WeChat channel replaces the Alipay one, and the order-1 path answers unpaid for the
        // query made after the app returns.
        server.answer("/channels", "{\"list\":[{\"id\":\"2\",\"mark\":\"wechat_app\"}]}")
                .answer("/orders/order-1", "{\"id\":\"order-1\",\"status\":\"unpaid\"}");
        ActivityController<BuyCompassActivity> screen = Robolectric.buildActivity(BuyCompassActivity.class).setup();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // Choosing WeChat on the compass purchase screen starts the same flow from the UI.
        screen.get().findViewById(oms.mmc.fslp.compass.R.id.vBuyCompassTypeWechat).performClick();
        // WeChat opens and, leaving unpaid, hands its answer to the app's pay result page
        Intent[] answer = new Intent[1];
        // A one-element array lets the lambda store the started intent, since a lambda can only
        // capture effectively final locals.
        LocalServer.waitFor(() -> (answer[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(WXPayEntryActivity.class.getName(), answer[0].getComponent().getClassName());
        List<String> asked = payRequests();
        assertEquals("POST /pay/v3/orders/order-1/charge", asked.get(asked.size() - 1));
        // Pausing and stopping the screen stands for leaving the app for WeChat.
        screen.pause().stop();
        // The pay result page handles the answer and finishes at once.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, answer[0]).setup().get().isFinishing());
        // Coming back to the screen is what starts the query for the order's status.
        screen.restart().resume();

        // The screen waits on timers before asking, so each round also moves the looper's clock on
        // by 500 ms.
        LocalServer.waitFor(Duration.ofMillis(500), () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Only the calls made after the charge: the single status query.
        assertEquals(List.of("GET /pay/v3/orders/order-1"), payRequests().subList(asked.size(), payRequests().size()));
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("暂未查询到支付结果，如已支付请点击重试", shadowOf(retry).getMessage().toString());
    }

    /** The pay calls; the Application's own start-up requests are not the pay flow's. */
    private List<String> payRequests() {
        // The leading space makes the match start right after the method, so only paths beginning
        // with /pay/ count.
        return server.requests.stream().filter(r -> r.contains(" /pay/")).collect(java.util.stream.Collectors.toList());
    }
}
