/*
 * Points the compass service at a local server, answers each endpoint with canned JSON, and checks
 * both the results its callbacks report and the requests it sent. Callbacks arrive asynchronously,
 * so each test stores the value in an AtomicReference and polls with waitFor. When no callback is
 * expected, the test instead waits for the server to answer. setUp resets the two user-type
 * preferences so the tests do not depend on order, and the server is stopped after each test.
 */
package oms.mmc.fslp.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.talvavan.testing.LocalServer;
import com.tencent.mmkv.MMKV;
import com.velviria.fengshui.lib_base.utils.MmkvUtils;
import com.velviria.fengshui.pass.PassPreferences;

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

/**
 * The compass service's rules against a local server: the advanced-compass subscription holds while the server's
 * expired_at (seconds) lies after now and is kept on the device, an answer without data is not reported; the user
 * type reads 0 on any failure, is uploaded only once one is chosen, and an update is confirmed only by a successful
 * answer; the user-type check shows nothing and marks its first show used only while its remote switch is on.
 */
@RunWith(RobolectricTestRunner.class)
public class CompassServiceTest {
    private static final String SUBSCRIPTION = "/subsribe";
    private static final String USER_TYPE = "/user/type";
    private LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = new LocalServer();
        MmkvUtils.init(RuntimeEnvironment.getApplication());
        // Removing the keys puts both back to their defaults: no chosen user type, and a
        // first-show flag that reads true.
        MMKV.mmkvWithID("luopan_copy_base", MMKV.MULTI_PROCESS_MODE).removeValuesForKeys(new String[] {
                CompassPrefs.CHOOSE_USER_TYPE, CompassPrefs.FIRST_SHOW_CHOOSE_USER_TYPE});
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** What the requests to the path carried ("query body"), in order. */
    private String sent(String pathEnd) {
        StringBuilder out = new StringBuilder();
        // The server appends requests from its own thread; requests and contents are parallel
        // lists matched by index.
        synchronized (server.requests) {
            for (int i = 0; i < server.requests.size(); i++) {
                // Each request entry reads method then path, so matching the end of the string
                // selects requests by path.
                if (server.requests.get(i).endsWith(pathEnd)) out.append(server.contents.get(i)).append('\n');
            }
        }
        return out.toString();
    }

    private Boolean request(long expiredAtSeconds) throws InterruptedException {
        server.answer(SUBSCRIPTION, "{\"data\":{\"expired_at\":" + expiredAtSeconds + "}}");
        // Null means no answer has arrived yet; the poll below ends once the callback has set true
        // or false.
        AtomicReference<Boolean> subscribed = new AtomicReference<>();
        new CompassServiceImpl().requestCompassSubscribe(value -> {
            subscribed.set(value);
            return kotlin.Unit.INSTANCE;
        });
        LocalServer.waitFor(() -> subscribed.get() != null);
        return subscribed.get();
    }

    @Test
    public void subscribedOnlyWhileTheExpiryLiesAhead() throws InterruptedException {
        // expired_at is in seconds, so the current time is divided down before an hour is added or
        // a minute taken off.
        long now = System.currentTimeMillis() / 1000;
        assertEquals(Boolean.TRUE, request(now + 3600));
        // A fresh instance reports the stored result, so the state is kept on the device and not
        // in one object.
        assertTrue(new CompassServiceImpl().getCompassSubscribe());
        // a signed-out user is asked for as user 0
        String sent = sent(SUBSCRIPTION);
        assertTrue(sent, sent.contains("user_id=0") && sent.contains("services=gaoji_luopan_subscribe"));

        assertEquals(Boolean.FALSE, request(now - 60));
        assertFalse(new CompassServiceImpl().getCompassSubscribe());
    }

    @Test
    public void anUpdateKeepsTheSubscriptionOnTheDevice() throws InterruptedException {
        server.answer(SUBSCRIPTION, "{\"data\":{\"expired_at\":" + (System.currentTimeMillis() / 1000 + 3600) + "}}");
        // The flag is cleared first, so the wait below can only end once the update has written
        // true.
        PassPreferences.Companion.getInstance().saveIsBuyGaoJiLuoPanSubsc(false);
        SubscribeStatusManager.Companion.getInstance().updateSubscribeStatus();
        LocalServer.waitFor(() -> PassPreferences.Companion.getInstance().getIsBuyGaoJiLuoPanSubs());
        assertTrue(PassPreferences.Companion.getInstance().getIsBuyGaoJiLuoPanSubs());
        assertTrue(SubscribeStatusManager.Companion.getInstance().isCurrentSubscribe());
    }

    @Test
    public void anAnswerWithoutDataIsNotReported() throws InterruptedException {
        server.answer(SUBSCRIPTION, "{\"data\":null}");
        AtomicReference<Long> reported = new AtomicReference<>();
        SubscribeStatusManager.Companion.getInstance().getSubscribeStatus(expiredAt -> {
            reported.set(expiredAt);
            return kotlin.Unit.INSTANCE;
        });
        // No callback is expected, so the test waits for the server to answer, then checks that
        // the request went out and that nothing was reported.
        LocalServer.waitForAnswers();
        assertTrue(server.requests.toString(), server.requests.contains("GET " + SUBSCRIPTION));
        assertNull(reported.get());
    }

    private Integer userType(int code, String body) throws InterruptedException {
        server.answer(USER_TYPE, code, body);
        AtomicReference<Integer> type = new AtomicReference<>();
        new CompassServiceImpl().getUserType(value -> {
            type.set(value);
            return kotlin.Unit.INSTANCE;
        });
        LocalServer.waitFor(() -> type.get() != null);
        return type.get();
    }

    @Test
    public void theUserTypeReadsZeroOnAnyFailure() throws InterruptedException {
        // Only a 200 answer with status true gives its data; status false yields 0 even when data
        // is 2, and HTTP 500 also yields 0.
        assertEquals(Integer.valueOf(2), userType(200, "{\"status\":true,\"data\":2}"));
        assertEquals(Integer.valueOf(0), userType(200, "{\"status\":false,\"data\":2}"));
        assertEquals(Integer.valueOf(0), userType(500, "{}"));
    }

    @Test
    public void anUpdateIsConfirmedOnlyByASuccessfulAnswer() throws InterruptedException {
        server.answer(USER_TYPE, "{\"status\":false,\"msg\":\"no\"}");
        AtomicReference<Integer> confirmed = new AtomicReference<>();
        // The update request goes out even when the server refuses it, but the callback runs only
        // for status true, and then it passes back the type that was sent.
        UserTypeApi.updateUserType(null, 3, value -> {
            confirmed.set(value);
            return kotlin.Unit.INSTANCE;
        });
        LocalServer.waitForAnswers();
        assertTrue(sent(USER_TYPE), sent(USER_TYPE).contains("user_type=3"));
        assertNull(confirmed.get());

        server.answer(USER_TYPE, "{\"status\":true,\"msg\":\"ok\"}");
        UserTypeApi.updateUserType(org.robolectric.RuntimeEnvironment.getApplication(), 3, value -> {
            confirmed.set(value);
            return kotlin.Unit.INSTANCE;
        });
        LocalServer.waitFor(() -> confirmed.get() != null);
        assertEquals(Integer.valueOf(3), confirmed.get());
    }

    @Test
    public void theUserTypeIsUploadedOnlyOnceChosen() throws InterruptedException {
        // With no type chosen, the service sends nothing, so this canned answer is never
        // requested.
        server.answer(USER_TYPE, "{\"status\":false}");
        new CompassServiceImpl().updateUserType();
        LocalServer.waitForAnswers();
        assertEquals("", sent(USER_TYPE));

        // Once a type is saved, the same call uploads it.
        CompassPrefs.getInstance().saveChooseUserType(2);
        new CompassServiceImpl().updateUserType();
        LocalServer.waitFor(() -> !sent(USER_TYPE).isEmpty());
        assertTrue(sent(USER_TYPE), sent(USER_TYPE).contains("user_type=2"));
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
        // With the remote switch off, the check calls the next callback once, creates no dialog
        // and leaves the first-show flag unused.
        off.beforeCheckShow(activity);
        assertEquals(1, passedOn[0]);
        assertNull(off.getDialog());
        assertTrue(CompassPrefs.getInstance().getFirstShowChooseUserType());

        ConfigManager.getInstance().getKey(activity, "user_type_choose", "");
        // Turns the remote switch on by writing it into the online-config preferences; a new check
        // then marks its first show as used.
        activity.getSharedPreferences("mmc_online_config", 0).edit().putString("user_type_choose", "{\"enable\":true}").commit();
        new ChooseUserTypeDialogCheck(activity).beforeCheckShow(activity);
        assertFalse(CompassPrefs.getInstance().getFirstShowChooseUserType());
    }
}
