/*
 * Maps an OrderSyncManager result code to a string resource id. The success code gives the done
 * text and the no-data code the none text; every other code, unknown ones included, gives the
 * failure text.
 */
package com.velviria.compass.ui;

import com.velviria.compass.R;
import com.velviria.fengshui.pass.module.order.OrderSyncManager;

/** The text that tells the outcome of an order recovery (OrderSyncManager's result code). */
class RecoverResult {

    static int getText(int resultCode) {
        if (resultCode == OrderSyncManager.RESULT_CODE_SUCCESS) {
            return R.string.fslp_recover_done;
        } else if (resultCode == OrderSyncManager.RESULT_CODE_NO_DATA) {
            return R.string.fslp_recover_none;
        }
        return R.string.fslp_recover_fail;
    }
}
