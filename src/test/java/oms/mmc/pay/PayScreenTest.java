/*
 * Drives MMCPayActivity and PayVersionManager.setPayResult with the PayIntentParams from params(),
 * which travel in and back under the key com_velviria_pay_intent_params. The callback test shows
 * how result codes map: 1001 is success, 1002 failure and 1003 cancel. Backing out after a pay
 * attempt gives 1002, and backing out after finding no network gives 1003. A missing product id
 * closes the screen during setup.
 */
package oms.mmc.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.R;
import oms.mmc.version.PayVersionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayScreenTest {

    /**
     * Builds a new object on each call, so a test can change a field, such as the empty productid
     * below, without touching the others.
     */
    private static PayIntentParams params() {
        PayIntentParams params = new PayIntentParams();
        params.productid = "p1";
        params.serverid = "s1";
        params.productContent = "罗盘";
        params.enableAliPay = true;
        return params;
    }

    @Test
    public void payingAnswersUnpaidAndBackReturnsTheFailureWithTheParams() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MMCPayActivity.class)
                .putExtra("com_velviria_pay_intent_params", params());
        ActivityController<MMCPayActivity> controller = Robolectric.buildActivity(MMCPayActivity.class, intent).setup();
        MMCPayActivity activity = controller.get();
        ShadowLooper.idleMainLooper();

        assertEquals("商品名称：罗盘", ((TextView) activity.findViewById(R.id.com_velviria_pay_duct_name)).getText().toString());
        ListView choices = activity.findViewById(R.id.com_velviria_pay_choice_listview);
        assertEquals(1, choices.getAdapter().getCount());
        // With only Alipay enabled, the list has one channel, whose paymodeId is 1.
        assertEquals("1", ((MMCPayOnLineParams) choices.getAdapter().getItem(0)).paymodeId);

        activity.findViewById(R.id.com_velviria_pay_button).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The attempt shows a dialog and records alipay under last_pay_way before any payment
        // answer.
        assertEquals("alipay", oms.mmc.util.SpUtil.get(activity, "last_pay_way", ""));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(1002, shadowOf(activity).getResultCode());
        // The params come back in the result intent, so the caller still knows which product
        // failed.
        PayIntentParams back = shadowOf(activity).getResultIntent().getParcelableExtra("com_velviria_pay_intent_params");
        assertEquals("p1", back.productid);
    }

    @Test
    public void payResultCodesReachTheMatchingCallback() {
        List<String> calls = new ArrayList<>();
        // Records which of the six overloads runs; the four-argument ones receive the order id
        // first.
        MMCPayController.OrderPayCallback callback = new MMCPayController.OrderPayCallback() {
            public void onPaySuccessed(String o, String p, String s, MMCPayController.ServiceContent c) { calls.add("success " + o + " " + p); }
            public void onPayCancel(String o, String p, String s, MMCPayController.ServiceContent c) { calls.add("cancel " + o + " " + p); }
            public void onPayFailture(String o, String p, String s, MMCPayController.ServiceContent c) { calls.add("failure " + o + " " + p); }
            public void onPaySuccessed(String p, String s, MMCPayController.ServiceContent c) { calls.add("plain success"); }
            public void onPayCancel(String p, String s, MMCPayController.ServiceContent c) { calls.add("plain cancel"); }
            public void onPayFailture(String p, String s, MMCPayController.ServiceContent c) { calls.add("plain failure"); }
        };
        PayIntentParams params = params();
        params.orderId = "o9";
        Intent data = new Intent().putExtra("com_velviria_pay_intent_params", params);

        PayVersionManager.setPayResult(1001, data, callback);
        PayVersionManager.setPayResult(1002, data, callback);
        PayVersionManager.setPayResult(1003, data, callback);
        PayVersionManager.setPayResult(1001, null, callback);
        PayVersionManager.setPayResult(1001, new Intent(), callback);

        // Codes 1001, 1002 and 1003 with params reach success, failure and cancel with order o9
        // and product p1. A success code with null data, or with no params, reaches the
        // four-argument failure with both ids null.
        assertEquals(List.of("success o9 p1", "failure o9 p1", "cancel o9 p1", "failure null null", "failure null null"), calls);
    }

    @Test
    public void aPayScreenWithoutAProductClosesItself() {
        PayIntentParams params = params();
        params.productid = "";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MMCPayActivity.class)
                .putExtra("com_velviria_pay_intent_params", params);
        ActivityController<MMCPayActivity> controller = Robolectric.buildActivity(MMCPayActivity.class, intent).setup();
        // An empty productid makes setup finish the screen; destroy then runs the rest of its
        // lifecycle.
        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }

    @Test
    public void withoutNetworkThePayButtonStartsNoPayment() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MMCPayActivity.class)
                .putExtra("com_velviria_pay_intent_params", params());
        MMCPayActivity activity = Robolectric.buildActivity(MMCPayActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        android.net.ConnectivityManager manager = activity.getSystemService(android.net.ConnectivityManager.class);
        // The network is removed only after setup, so the screen loads normally and only the pay
        // click finds none.
        shadowOf(manager).setActiveNetworkInfo(null);

        activity.findViewById(R.id.com_velviria_pay_button).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(ShadowDialog.getLatestDialog() instanceof oms.mmc.widget.NoNetworkDialog);
        // No pay way is stored, so last_pay_way still reads the empty default.
        assertEquals("", oms.mmc.util.SpUtil.get(activity, "last_pay_way", ""));
        activity.onBackPressed();
        // Backing out here gives 1003, the cancel code, not the 1002 of an attempted payment.
        assertEquals(1003, shadowOf(activity).getResultCode());
    }
}
