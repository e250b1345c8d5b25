/*
 * Feeds PriceHelper.handlePayResult five pay answers and records which ones reach the callback.
 * Only request code 567 with RESULT_OK is handled: status 2 counts as paid and passes the order
 * id, and any other status calls onFail. The order data may be a plain order id or a JSON object,
 * from which the id field is taken.
 */
package com.talvavan.mingdeng.http;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PriceHelperTest {
    /**
     * The callback outcomes in call order; answers that are ignored add nothing.
     */
    private final List<String> results = new ArrayList<>();
    private final PriceHelper.PayResultCallback callback = new PriceHelper.PayResultCallback() {
        @Override
        public void onSuccess(String orderId) {
            results.add("paid " + orderId);
        }

        @Override
        public void onFail() {
            results.add("unpaid");
        }
    };

    private static Intent answer(int status, String order) {
        return new Intent().putExtra("pay_status", status).putExtra("pay_order_data", order);
    }

    @Test
    public void onlyStatusTwoOfThePayRequestCountsAsPaid() {
        PriceHelper.handlePayResult(567, Activity.RESULT_OK, answer(2, "LAPP2026121500001"), callback);
        PriceHelper.handlePayResult(567, Activity.RESULT_OK, answer(2, "{\"id\":\"order-9\",\"status\":\"paid\"}"), callback);
        PriceHelper.handlePayResult(567, Activity.RESULT_OK, answer(4, null), callback);
        PriceHelper.handlePayResult(100, Activity.RESULT_OK, answer(2, "LAPP1"), callback);
        PriceHelper.handlePayResult(567, Activity.RESULT_CANCELED, answer(2, "LAPP1"), callback);

        // Five calls but three entries: the call with request code 100 and the one with
        // RESULT_CANCELED reach neither onSuccess nor onFail.
        assertEquals(List.of("paid LAPP2026121500001", "paid order-9", "unpaid"), results);
    }
}
