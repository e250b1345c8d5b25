package oms.mmc.fslp.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lzy.okgo.OkGo;
import androidx.fragment.app.FragmentActivity;

import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.MMKV;
import com.velviria.fengshui.lib_base.utils.MmkvUtils;
import com.velviria.fengshui.pass.PassPreferences;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import oms.mmc.config.ConfigManager;
import oms.mmc.fslp.compass.manager.SubscribeStatusManager;
import oms.mmc.fslp.compass.ui.dialog.check.ChooseUserTypeDialogCheck;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The compass service's rules against a local server: the advanced-compass subscription holds while the server's
 * expired_at (seconds) lies after now and is kept on the device, an answer without data is not reported; the user
 * type reads 0 on any failure, is uploaded only once one is chosen, and an update is confirmed only by a successful
 * answer; the user-type check shows nothing and marks its first show used only while its remote switch is on.
 */
@RunWith(RobolectricTestRunner.class)
public class CompassServiceTest {
    private HttpServer server;
    private String previousServer;
    private volatile String answer;
    private volatile int answerCode = 200;
    private volatile String query;
    private volatile String posted;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // the bottom bar's icons, which the Application starts fetching at start-up, are not the service's
            if (exchange.getRequestURI().getPath().startsWith("/calravio-ad/")) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            query = exchange.getRequestURI().getQuery();
            posted = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(answerCode, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        MmkvUtils.init(RuntimeEnvironment.getApplication());
        MMKV.mmkvWithID("luopan_copy_base", MMKV.MULTI_PROCESS_MODE).removeValuesForKeys(new String[] {
                CompassPrefs.CHOOSE_USER_TYPE, CompassPrefs.FIRST_SHOW_CHOOSE_USER_TYPE});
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
    public void anUpdateKeepsTheSubscriptionOnTheDevice() throws InterruptedException {
        answer = "{\"data\":{\"expired_at\":" + (System.currentTimeMillis() / 1000 + 3600) + "}}";
        PassPreferences.Companion.getInstance().saveIsBuyGaoJiLuoPanSubsc(false);
        SubscribeStatusManager.Companion.getInstance().updateSubscribeStatus();
        long deadline = System.currentTimeMillis() + 10_000;
        while (!PassPreferences.Companion.getInstance().getIsBuyGaoJiLuoPanSubs() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(PassPreferences.Companion.getInstance().getIsBuyGaoJiLuoPanSubs());
        assertTrue(SubscribeStatusManager.Companion.getInstance().isCurrentSubscribe());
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

    private Integer userType(int code, String body) throws InterruptedException {
        answerCode = code;
        answer = body;
        AtomicReference<Integer> type = new AtomicReference<>();
        new CompassServiceImpl().getUserType(value -> {
            type.set(value);
            return kotlin.Unit.INSTANCE;
        });
        await(type);
        return type.get();
    }

    @Test
    public void theUserTypeReadsZeroOnAnyFailure() throws InterruptedException {
        assertEquals(Integer.valueOf(2), userType(200, "{\"status\":true,\"data\":2}"));
        assertEquals(Integer.valueOf(0), userType(200, "{\"status\":false,\"data\":2}"));
        assertEquals(Integer.valueOf(0), userType(500, "{}"));
    }

    @Test
    public void anUpdateIsConfirmedOnlyByASuccessfulAnswer() throws InterruptedException {
        answer = "{\"status\":false,\"msg\":\"no\"}";
        AtomicReference<Integer> confirmed = new AtomicReference<>();
        UserTypeApi.updateUserType(null, 3, value -> {
            confirmed.set(value);
            return kotlin.Unit.INSTANCE;
        });
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNull(confirmed.get());
        assertTrue(posted, posted.contains("user_type=3"));

        answer = "{\"status\":true,\"msg\":\"ok\"}";
        UserTypeApi.updateUserType(org.robolectric.RuntimeEnvironment.getApplication(), 3, value -> {
            confirmed.set(value);
            return kotlin.Unit.INSTANCE;
        });
        await(confirmed);
        assertEquals(Integer.valueOf(3), confirmed.get());
    }

    @Test
    public void theUserTypeIsUploadedOnlyOnceChosen() throws InterruptedException {
        answer = "{\"status\":false}";
        posted = null;
        new CompassServiceImpl().updateUserType();
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNull(posted);

        CompassPrefs.getInstance().saveChooseUserType(2);
        new CompassServiceImpl().updateUserType();
        long deadline = System.currentTimeMillis() + 10_000;
        while (posted == null && System.currentTimeMillis() < deadline) Thread.sleep(10);
        assertTrue(posted, posted.contains("user_type=2"));
    }

    @Test
    public void theUserTypeCheckShowsNothingAndUsesItsFirstShowOnlyWhenSwitchedOn() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        int[] passedOn = {0};
        ChooseUserTypeDialogCheck off = new ChooseUserTypeDialogCheck(activity);
        off.setHandleNextCallback(() -> {
            passedOn[0]++;
            return kotlin.Unit.INSTANCE;
        });
        off.beforeCheckShow(activity);
        assertEquals(1, passedOn[0]);
        assertNull(off.getDialog());
        assertTrue(CompassPrefs.getInstance().getFirstShowChooseUserType());

        ConfigManager.getInstance().getKey(activity, "user_type_choose", "");
        activity.getSharedPreferences("mmc_online_config", 0).edit().putString("user_type_choose", "{\"enable\":true}").commit();
        new ChooseUserTypeDialogCheck(activity).beforeCheckShow(activity);
        assertFalse(CompassPrefs.getInstance().getFirstShowChooseUserType());
    }
}
