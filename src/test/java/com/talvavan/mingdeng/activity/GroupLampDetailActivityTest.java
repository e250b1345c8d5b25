/*
 * Checks the pay-then-light flow for a lamp package. Each test resets the MingDengManager
 * singleton and sets it up with pay ids, an app id and a click handler whose pay() starts the pay
 * screen. The test then opens a three-lamp package whose second pay option is the default and taps
 * pay. The pay screen's result is fed back as a paid order. After that, the activity must send the
 * lamps to the server and finish; if the server fails, it must stay open and show a toast.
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
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talvavan.mingdeng.MingDengManager;
import com.talvavan.mingdeng.R;
import com.talvavan.mingdeng.http.PriceHelper;
import com.talvavan.mingdeng.model.GroupLampModel;
import com.talvavan.mingdeng.model.LampModel;
import com.talvavan.pay.model.PayParams;
import com.talvavan.testing.LocalServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GroupLampDetailActivityTest {
    private LocalServer server;

    @After
    public void stopServer() {
        server.stop();
        // Clears the singleton so settings and handlers from one test don't leak into the next;
        // each test also clears it before setting it up.
        MingDengManager.setInstance(null);
    }

    @Test
    public void buyingAPackagePaysForEachLampWithThePackageRulesThenLightsThemAll() throws Exception {
        server = new LocalServer();
        final List<JsonObject> payments = new ArrayList<>();
        MingDengManager.setInstance(null);
        // The four pay ids map one to one, in order, onto the package's four pay options.
        MingDengManager.getInstance().setPayid("g30,g90,g365,g1095");
        MingDengManager.getInstance().setAppidV3("10076");
        MingDengManager.getInstance().setMdClickHandler(new MingDengManager.MdClickHandler() {
            public void openUrl(Context context, String url) {
            }

            public void goToVip(Context context, String url) {
            }

            public void clickGongFeng(Context activity, LampModel model) {
            }

            public void pay(Activity activity, PayParams data) {
                // Records the parameters as Gson sees them, so the test can read fields by their
                // serialized names.
                payments.add(new Gson().toJsonTree(data).getAsJsonObject());
                // Starts the pay screen for a result, which the test intercepts below and answers.
                PayParams.startPay(activity, data);
            }
        });
        // The validities are in seconds: 2592000 / 86400 = 30 days, 7776000 = 90, 31536000 = 365
        // and 94608000 = 1095, matching the pay ids. default_pay marks the 90-day option as the
        // one chosen.
        GroupLampModel pack = new Gson().fromJson("{\"pack_id\":\"p3\",\"name\":\"3灯套餐\",\"target\":\"全家\",\"lampIds\":[\"1\",\"2\",\"3\"],"
                + "\"pays\":[{\"validity\":\"2592000\"},{\"validity\":\"7776000\",\"default_pay\":\"true\"},"
                + "{\"validity\":\"31536000\"},{\"validity\":\"94608000\"}]}", GroupLampModel.class);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), GroupLampDetailActivity.class).putExtra("lamp", pack);
        GroupLampDetailActivity activity = Robolectric.buildActivity(GroupLampDetailActivity.class, start).setup().get();

        // pay() on the handler runs synchronously inside this click, so payments already holds one
        // entry on the next line.
        activity.findViewById(R.id.qfmdDetailPayButton).performClick();

        JsonObject params = payments.get(0);
        JsonArray products = params.getAsJsonArray("products");
        // Three products, one for each lamp id in the package.
        assertEquals(3, products.size());
        // The product checked carries the default option's pay id, g90.
        assertEquals("g90", products.get(2).getAsJsonObject().get("id").getAsString());
        // Its duration parameter is the default option's validity in seconds.
        assertEquals(7776000, products.get(2).getAsJsonObject().getAsJsonObject("parameters").get("_duration").getAsInt());
        assertEquals("0707007", params.get("couponRule").getAsString());
        // Index 1 is the second pay option, the default one, in the price table for three-lamp
        // packages.
        assertEquals(PriceHelper.MING_DENG_GROUP_3_PRODUCT_ID[1], params.get("priceProductId").getAsString());

        // The intent the pay handler started for a result is taken back so a result can be
        // delivered for that same request.
        Intent payScreen = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Returns RESULT_OK with a pay status and an order id, the two extras the activity reads
        // to treat the purchase as paid.
        shadowOf(activity).receiveResult(payScreen, Activity.RESULT_OK,
                new Intent().putExtra("pay_status", 2).putExtra("pay_order_data", "LAPP7"));
        // Lighting the lamps runs asynchronously after payment, so the test waits until the
        // activity finishes.
        LocalServer.waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        // The lamps are lit by a POST to the user lamps endpoint, and the server has no answer
        // registered for it here.
        assertTrue(server.requests.contains("POST /api/v2/user/lamps"));
    }

    @Test
    public void aPaidPackageThatTheServerFailsToLightKeepsTheScreenAndSaysSo() throws Exception {
        // The lamps endpoint answers with HTTP 500, so the lighting step fails after a successful
        // payment.
        server = new LocalServer().answer("/api/v2/user/lamps", 500, "{}");
        MingDengManager.setInstance(null);
        MingDengManager.getInstance().setPayid("g30,g90,g365,g1095");
        MingDengManager.getInstance().setAppidV3("10076");
        MingDengManager.getInstance().setMdClickHandler(new MingDengManager.MdClickHandler() {
            public void openUrl(Context context, String url) {
            }

            public void goToVip(Context context, String url) {
            }

            public void clickGongFeng(Context activity, LampModel model) {
            }

            public void pay(Activity activity, PayParams data) {
                PayParams.startPay(activity, data);
            }
        });
        GroupLampModel pack = new Gson().fromJson("{\"pack_id\":\"p3\",\"name\":\"3灯套餐\",\"target\":\"全家\",\"lampIds\":[\"1\",\"2\",\"3\"],"
                + "\"pays\":[{\"validity\":\"2592000\"},{\"validity\":\"7776000\",\"default_pay\":\"true\"},"
                + "{\"validity\":\"31536000\"},{\"validity\":\"94608000\"}]}", GroupLampModel.class);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), GroupLampDetailActivity.class).putExtra("lamp", pack);
        GroupLampDetailActivity activity = Robolectric.buildActivity(GroupLampDetailActivity.class, start).setup().get();
        activity.findViewById(R.id.qfmdDetailPayButton).performClick();
        Intent payScreen = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(payScreen, Activity.RESULT_OK,
                new Intent().putExtra("pay_status", 2).putExtra("pay_order_data", "LAPP8"));
        // Waits until the server has answered the pending requests, so the failure has been
        // handled before the state is checked.
        LocalServer.waitForAnswers();

        // After a failed lighting call the screen stays open rather than finishing as it does on
        // success, and the latest toast carries the failure message.
        assertFalse(activity.isFinishing());
        assertEquals("明灯创建失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
