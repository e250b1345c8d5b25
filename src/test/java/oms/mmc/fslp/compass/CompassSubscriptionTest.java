package oms.mmc.fslp.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lzy.okgo.OkGo;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import oms.mmc.fslp.compass.manager.SubscribeStatusManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The advanced-compass subscription rule: the user is subscribed while the server's expired_at (seconds) lies after
 * now; an answer without data is not reported.
 */
@RunWith(RobolectricTestRunner.class)
public class CompassSubscriptionTest {
    private HttpServer server;
    private String previousServer;
    private volatile String answer;
    private volatile String query;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/subsribe", exchange -> {
            query = exchange.getRequestURI().getQuery();
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        previousServer = System.getProperty(OkGo.SERVER_PROPERTY);
        System.setProperty(OkGo.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        if (previousServer != null) System.setProperty(OkGo.SERVER_PROPERTY, previousServer);
        server.stop(0);
    }

    private static void await(AtomicReference<?> result) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (result.get() == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private Boolean request(long expiredAtSeconds) throws InterruptedException {
        answer = "{\"data\":{\"expired_at\":" + expiredAtSeconds + "}}";
        AtomicReference<Boolean> subscribed = new AtomicReference<>();
        new CompassServiceImpl().requestCompassSubscribe(value -> {
            subscribed.set(value);
            return kotlin.Unit.INSTANCE;
        });
        await(subscribed);
        return subscribed.get();
    }

    @Test
    public void subscribedOnlyWhileTheExpiryLiesAhead() throws InterruptedException {
        long now = System.currentTimeMillis() / 1000;
        assertEquals(Boolean.TRUE, request(now + 3600));
        assertTrue(new CompassServiceImpl().getCompassSubscribe());
        // a signed-out user is asked for as user 0
        assertTrue(query, query.contains("user_id=0") && query.contains("services=gaoji_luopan_subscribe"));

        assertEquals(Boolean.FALSE, request(now - 60));
        assertFalse(new CompassServiceImpl().getCompassSubscribe());
    }

    @Test
    public void anAnswerWithoutDataIsNotReported() throws InterruptedException {
        answer = "{\"data\":null}";
        AtomicReference<Long> reported = new AtomicReference<>();
        SubscribeStatusManager.Companion.getInstance().getSubscribeStatus(expiredAt -> {
            reported.set(expiredAt);
            return kotlin.Unit.INSTANCE;
        });
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNull(reported.get());
    }
}
