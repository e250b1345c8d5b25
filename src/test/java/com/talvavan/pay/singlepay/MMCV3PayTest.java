package com.talvavan.pay.singlepay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.talvavan.pay.model.PayParams;
import com.talvavan.testing.LocalServer;
import com.velviria.fengshui.lib_base.utils.FslpBasePayManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MMCV3PayTest {
    private LocalServer server;

    @Before
    public void startServer() throws Exception {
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
        LocalServer.waitFor(() -> !outcome.isEmpty());
        return outcome;
    }

    @Test
    public void alipayGoesThroughChannelOrderAndChargeAndStaysUnpaid() throws Exception {
        List<String> outcome = pay(MMCV3Pay.PayWay.ALIPAY);

        assertEquals(List.of("fail:支付失败"), outcome);
        assertEquals(List.of("GET /pay/v3/channels", "POST /pay/v3/orders", "POST /pay/v3/orders/order-1/charge"), payRequests());
    }

    @Test
    public void theAppsPurchaseWithItsOrderTrackingEndsUnpaid() throws Exception {
        assertEquals(List.of("fail:支付失败"), pay(MMCV3Pay.PayWay.ALIPAY, true));
    }

    @Test
    public void noChannelForTheChosenWayFailsBeforeAnyOrder() throws Exception {
        List<String> outcome = pay(MMCV3Pay.PayWay.WEIXIN);

        assertEquals(List.of("fail:获取支付方式失败，请稍后重试"), outcome);
        assertEquals(List.of("GET /pay/v3/channels"), payRequests());
    }

    @Test
    public void orderTheServerCannotCreateStopsBeforeTheCharge() throws Exception {
        server.answer("/orders", "{}");
        List<String> outcome = pay(MMCV3Pay.PayWay.ALIPAY);

        assertEquals(List.of("fail:创建订单失败，请稍后重试"), outcome);
        assertEquals(List.of("GET /pay/v3/channels", "POST /pay/v3/orders"), payRequests());
    }

    /** The pay calls; the Application's own start-up requests are not the pay flow's. */
    private List<String> payRequests() {
        return server.requests.stream().filter(r -> r.contains(" /pay/")).collect(java.util.stream.Collectors.toList());
    }
}
