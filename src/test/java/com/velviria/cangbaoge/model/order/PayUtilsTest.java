/*
 * Feeds PayUtils.handlePayResult five activity results and records every callback in arrival
 * order. The final list therefore shows both which results reach OrderPayCallback and what each
 * one reports.
 */
package com.velviria.cangbaoge.model.order;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayUtilsTest {

    /**
     * Holds the callbacks in the order they happen. A result that triggers no callback adds
     * nothing here.
     */
    private final List<String> calls = new ArrayList<>();

    private final OrderPayCallback callback = new OrderPayCallback() {
        @Override
        public void onSuccess(String orderId) {
            calls.add("success " + orderId);
        }

        @Override
        public void onFail() {
            calls.add("fail");
        }
    };

    /**
     * Builds a result intent carrying a pay status number and raw order data under the extra keys
     * that handlePayResult reads.
     */
    private static Intent answer(int status, String orderData) {
        return new Intent().putExtra("pay_status", status).putExtra("pay_order_data", orderData);
    }

    @Test
    public void onlyAPaidAnswerToThePayRequestIsASuccessWithItsOrderId() {
        PayUtils.handlePayResult(PayUtils.PAY_REQ_CODE, Activity.RESULT_OK, answer(2, "{\"id\":\"o7\"}"), callback);
        PayUtils.handlePayResult(PayUtils.PAY_REQ_CODE, Activity.RESULT_OK, answer(4, null), callback);
        PayUtils.handlePayResult(PayUtils.PAY_REQ_CODE, Activity.RESULT_OK, answer(2, "not json"), callback);
        PayUtils.handlePayResult(PayUtils.PAY_REQ_CODE, Activity.RESULT_CANCELED, answer(2, "{\"id\":\"o8\"}"), callback);
        PayUtils.handlePayResult(1, Activity.RESULT_OK, answer(2, "{\"id\":\"o9\"}"), callback);

        // Status 2 with parseable data gives success with its id, o7. Status 4, and status 2 with
        // unparseable data, each give fail. A cancelled result, or a result under another request
        // code, gives no callback at all, which is why five calls leave three entries.
        assertEquals(List.of("success o7", "fail", "fail"), calls);
    }
}
