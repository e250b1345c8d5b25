/*
 * Marks order recovery done in the shared preferences so it is not run again, and refreshes the
 * home screen's order dot when anything was recovered.
 */
package com.velviria.fengshui.pass.ui;

import com.velviria.fengshui.pass.utils.SpUtils;
import com.velviria.mmconline.data.order.OrderRecovery;

import java.util.List;

/** The online orders were recovered: this is not asked again, and the order dot is refreshed. */
class RecoverOrderCallback implements OrderRecovery.Callback {
    private final MainActivity activity;

    RecoverOrderCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecovered(List<String> orderIds) {
        // Set even for an empty list, so a recovery that found nothing still counts as done.
        SpUtils.putBoolean(activity, "recover_order", true);
        if (!orderIds.isEmpty()) {
            activity.updateOrderRedPoint();
        }
    }
}
