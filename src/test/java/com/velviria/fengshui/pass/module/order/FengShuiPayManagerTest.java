/*
 * Drives FengShuiPayManager through product lookup, the pay intent and the pay screen's result.
 * The anonymous PaymentCallback writes "paid;" or "unpaid;" into answers, so one string shows how
 * often and how the manager answered. The test clears the database for the "fengshui" app id and
 * builds products for every type. It then sends two purchases to PayActivity and feeds that
 * screen's result back through onActivityResult.
 */
package com.velviria.fengshui.pass.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvavan.pay.model.PayParams;
import com.velviria.fengshui.pass.listener.PaymentCallback;
import com.velviria.fengshui.pass.order.pay.PayPermissions;
import com.velviria.talvavan.plugin.talvavan_database.db.manager.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** A feng shui purchase: the products of the bought type go to the pay screen, whose answer is unpaid. */
@RunWith(RobolectricTestRunner.class)
public class FengShuiPayManagerTest {

    /**
     * Collects the callback answers in call order; a single failure leaves exactly "unpaid;".
     */
    private final StringBuilder answers = new StringBuilder();

    private final PaymentCallback callback = new PaymentCallback() {
        @Override
        public PaymentParams getPayment(int type) {
            // Returns null; the test passes its PaymentParams to the manager directly.
            return null;
        }

        @Override
        public void onSuccess(String data, String obj) {
            answers.append("paid;");
        }

        @Override
        public void onSuccess(String orderId, String temple, String pdtId, int price) {
            answers.append("paid;");
        }

        @Override
        public void onFail() {
            answers.append("unpaid;");
        }

        @Override
        public void getClassName() {
        }
    };

    @Test
    public void eachTypeSendsItsProductsAndThePayScreenAnswersUnpaid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Removes what the database holds for this app id, so the run starts with nothing bought.
        DatabaseManager.getInstance(activity).deleteAppId("fengshui");
        FengShuiPayManager manager = new FengShuiPayManager();
        manager.setPayCallBack(callback);
        PaymentParams params = new PaymentParams();
        params.degree = 90;

        // Every buy type the screens ask for (1..22) has its products; the pay dialog's "all four" (15) is the four pairs.
        for (int type = 1; type <= 22; type++) {
            // getPayParams is called with false for each type and must return at least one
            // product.
            assertFalse("type " + type, manager.getPayParams(activity, params, type, false).getProducts().isEmpty());
        }
        // Type 15 sends the four pairs in this order, each with the params degree 90 written as
        // the string "90".
        manager.pay(activity, params, 0f, 15);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        PayParams sent = (PayParams) started.intent.getSerializableExtra(PayParams.INTENT_KEY);
        JsonArray products = JsonParser.parseString(sent.getProductString()).getAsJsonArray();
        String[] pairs = {FengShuiPayManager.LUOPAN_JIAJV, FengShuiPayManager.LUOPAN_TAOHUA_JIANKANG,
                FengShuiPayManager.LUOPAN_HUNBIAN_XIAOREN, FengShuiPayManager.LUOPAN_HUOHAI_POCAI};
        assertEquals(pairs.length, products.size());
        for (int i = 0; i < pairs.length; i++) {
            JsonObject product = products.get(i).getAsJsonObject();
            assertEquals(pairs[i], product.get("id").getAsString());
            assertEquals("90", product.getAsJsonObject("parameters").get("degree").getAsString());
        }
        // The coupon rule sent with this purchase is expected to match this exact string.
        assertEquals("0715015", sent.getCouponRule());

        // Type 1: the home compass at the facing degree.
        manager.pay(activity, params, 0f, 1);
        Intent jiajv = shadowOf(activity).getNextStartedActivityForResult().intent;
        JsonObject product = JsonParser.parseString(((PayParams) jiajv.getSerializableExtra(PayParams.INTENT_KEY))
                .getProductString()).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(FengShuiPayManager.LUOPAN_JIAJV, product.get("id").getAsString());
        assertEquals("90", product.getAsJsonObject("parameters").get("degree").getAsString());

        // The pay screen answers; the purchase stays unpaid and nothing is unlocked.
        Activity payScreen = Robolectric.buildActivity(com.talvavan.pay.PayActivity.class, jiajv).setup().get();
        ShadowActivity shadow = shadowOf(payScreen);
        manager.onActivityResult(started.requestCode, shadow.getResultCode(), shadow.getResultIntent());
        assertEquals("unpaid;", answers.toString());
        // After the unpaid answer the home compass stays locked and the pay screen has finished.
        assertFalse(new PayPermissions(activity).getPayJiajv());
        assertTrue(payScreen.isFinishing());
    }
}
