package com.talvavan.pay.singlepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.sun.net.httpserver.HttpServer;
import com.talvavan.pay.model.PayParams;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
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
    private HttpServer server;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private String channels = "{\"list\":[{\"id\":\"7\",\"mark\":\"alipay_app\"}]}";

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(exchange.getRequestMethod() + " " + path);
            String body = path.endsWith("/channels") ? channels
                    : path.endsWith("/charge") ? "{\"charge\":\"signed\"}"
                    : "{\"id\":\"order-1\",\"status\":\"unpaid\"}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty(OkGo.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private List<String> pay(MMCV3Pay.PayWay way) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayParams.Products product = new PayParams.Products();
        product.setId("100760015");
        PayParams params = PayParams.genPayParams(activity, "10076", "bazi", "record-1", Collections.singletonList(product));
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
        for (int i = 0; i < 200 && outcome.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return outcome;
    }

    @Test
    public void alipayGoesThroughChannelOrderAndChargeAndStaysUnpaid() throws Exception {
        List<String> outcome = pay(MMCV3Pay.PayWay.ALIPAY);

        assertEquals(List.of("fail:支付失败"), outcome);
        assertEquals(List.of("GET /pay/v3/channels", "POST /pay/v3/orders", "POST /pay/v3/orders/order-1/charge"), requests);
    }

    @Test
    public void noChannelForTheChosenWayFailsBeforeAnyOrder() throws Exception {
        List<String> outcome = pay(MMCV3Pay.PayWay.WEIXIN);

        assertEquals(List.of("fail:获取支付方式失败，请稍后重试"), outcome);
        assertEquals(List.of("GET /pay/v3/channels"), requests);
    }

    @Test
    public void unreachableServerReportsTheChannelFailure() throws Exception {
        server.stop(0);
        List<String> outcome = pay(MMCV3Pay.PayWay.ALIPAY);

        assertTrue(outcome.toString(), outcome.get(0).startsWith("fail:获取支付方式失败"));
    }
}
