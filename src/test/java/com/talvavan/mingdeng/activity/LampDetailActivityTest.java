/*
 * Drives the lamp detail screen through a whole purchase, with the host's click handler replaced
 * by one that records each pay request as JSON and then starts the real pay screen. Each test
 * opens the screen through open(), taps the duration radio and pay button, and answers the pay
 * screen by hand through Robolectric's shadow. A LocalServer stands in for the lamp API, so the
 * light-up POST and its failure can both be observed. The MingDengManager singleton is rebuilt
 * before each test and cleared after it, so pay ids and handlers never leak between tests.
 */
package com.talvavan.mingdeng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talvavan.mingdeng.MingDengManager;
import com.talvavan.mingdeng.R;
import com.talvavan.mingdeng.http.PriceHelper;
import com.talvavan.mingdeng.model.LampModel;
import com.talvavan.pay.model.PayParams;
import com.talvavan.testing.LocalServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LampDetailActivityTest {
    /**
     * Every PayParams handed to the handler, converted to a Gson tree so tests can read fields by
     * their JSON names; it is filled in call order, so index 0 is the first buy.
     */
    private final List<JsonObject> payments = new ArrayList<>();
    private LocalServer server;

    @Before
    public void configureLikeTheHost() throws Exception {
        server = new LocalServer();
        // Clearing the instance first makes getInstance() build a fresh manager, so settings
        // changed by another test, such as payIdsThatAreNotFourDurationsStopTheBuy, do not carry
        // over.
        MingDengManager.setInstance(null);
        MingDengManager manager = MingDengManager.getInstance();
        // Four comma-separated ids, one per duration radio; the third, p365, is the one the first
        // test expects.
        manager.setPayid("p30,p90,p365,p1095");
        manager.setAppidV3("10076");
        manager.setMdClickHandler(new MingDengManager.MdClickHandler() {
            @Override
            public void openUrl(Context context, String url) {
            }

            @Override
            public void goToVip(Context context, String url) {
            }

            @Override
            public void clickGongFeng(Context activity, LampModel model) {
            }

            @Override
            public void pay(Activity activity, PayParams data) {
                // As the host does: the pay screen answers to the lamp screen's onActivityResult.
                payments.add(new Gson().toJsonTree(data).getAsJsonObject());
                // Starting the pay screen for a result is what later lets
                // getNextStartedActivityForResult() find it and receiveResult() deliver the answer
                // to the lamp screen.
                PayParams.startPay(activity, data);
            }
        });
    }

    @After
    public void stopServer() {
        server.stop();
        // Clears the singleton again so the handler holding this test's payments list does not
        // outlive the test.
        MingDengManager.setInstance(null);
    }

    private LampDetailActivity open() {
        // Four pay options, the second one marked default, matching the four pay ids; the lamp is
        // passed as the "lamp" extra the screen reads.
        LampModel lamp = new Gson().fromJson("{\"lamp_id\":\"1\",\"name\":\"财运灯\",\"target\":\"祈求招财进宝\",\"pays\":["
                + "{\"default_pay\":\"false\"},{\"default_pay\":\"true\"},{\"default_pay\":\"false\"},{\"default_pay\":\"false\"}]}", LampModel.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LampDetailActivity.class).putExtra("lamp", lamp);
        ActivityController<LampDetailActivity> controller = Robolectric.buildActivity(LampDetailActivity.class, intent);
        // setup() runs the lifecycle up to resume, so the views exist and can be clicked.
        return controller.setup().get();
    }

    @Test
    public void buyingALampPaysForTheChosenTimeAndThenLightsItForTheWish() throws Exception {
        LampDetailActivity activity = open();
        // radio_3 is the third duration, so the expected product is the third pay id, p365, with
        // PriceHelper.MING_DENG_PRODUCT_ID[2] as its price product.
        activity.findViewById(R.id.radio_3).performClick();
        activity.findViewById(R.id.qfmdDetailPayButton).performClick();

        assertEquals(1, payments.size());
        JsonObject params = payments.get(0);
        JsonObject product = params.getAsJsonArray("products").get(0).getAsJsonObject();
        assertEquals("p365", product.get("id").getAsString());
        // 365 days in seconds: 365 × 86400 = 31536000.
        assertEquals(31536000L, product.getAsJsonObject("parameters").get("_duration").getAsLong());
        assertEquals("create", product.getAsJsonObject("parameters").get("type").getAsString());
        assertEquals("0707003", params.get("couponRule").getAsString());
        assertEquals(PriceHelper.MING_DENG_PRODUCT_ID[2], params.get("priceProductId").getAsString());
        assertEquals("10076", params.get("appId").getAsString());
        // The record id sent with the payment must come back as the wish screen's listId once the
        // lamp is lit.
        String listId = params.getAsJsonObject("record").get("id").getAsString();

        // Only the test's own answer makes the payment paid.
        Intent payScreen = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(payScreen, Activity.RESULT_OK,
                new Intent().putExtra("pay_status", 2).putExtra("pay_order_data", "LAPP1"));
        // The screen finishes only after the server has answered the light-up request, so the test
        // runs the main looper until that happens.
        LocalServer.waitFor(activity::isFinishing);

        assertTrue(server.requests.contains("POST /api/v2/user/lamp"));
        Intent wish = shadowOf(activity).getNextStartedActivity();
        assertEquals(WishActivity.class.getName(), wish.getComponent().getClassName());
        assertEquals(listId, wish.getStringExtra("listId"));
    }

    @Test
    public void aPaidLampThatTheServerFailsToLightKeepsTheScreenAndSaysSo() throws Exception {
        // A 500 answer on the light-up path makes the server refuse to light the lamp after a
        // payment that succeeded.
        server.answer("/api/v2/user/lamp", 500, "{}");
        LampDetailActivity activity = open();
        activity.findViewById(R.id.qfmdDetailPayButton).performClick();
        Intent payScreen = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(payScreen, Activity.RESULT_OK,
                new Intent().putExtra("pay_status", 2).putExtra("pay_order_data", "LAPP1"));
        // Nothing finishes on failure, so there is no condition to wait for; waiting until every
        // request is answered and its callback has run is what makes the following asserts final.
        LocalServer.waitForAnswers();

        assertFalse(activity.isFinishing());
        assertEquals("点灯失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payIdsThatAreNotFourDurationsStopTheBuy() {
        // Only three ids, one fewer than the four durations, which the screen treats as a bad
        // setup and refuses before any pay call.
        MingDengManager.getInstance().setPayid("p30,p90,p365");
        LampDetailActivity activity = open();
        activity.findViewById(R.id.qfmdDetailPayButton).performClick();

        assertEquals(0, payments.size());
        assertEquals("请设置正确的付费点", ShadowToast.getTextOfLatestToast());
    }
}
