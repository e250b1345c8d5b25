/*
 * Chooses its action by the activity's runtime type: FslpMyOrder refreshes through
 * hasUnlockedAnyItem, and every other payable screen calls payPendingOrder(true). The Handler
 * passed to super decides which thread onChange runs on.
 */
package com.velviria.compass.ui;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * The stored records changing while a pay screen is in front: FslpMyOrder lists them again, the
 * other pay screens start the payment that waited for its record.
 */
class OrderContentObserver extends ContentObserver {
    private final FslpBasePayableActivity activity;

    OrderContentObserver(FslpBasePayableActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        // selfChange is not consulted, so every change notice takes the same path.
        if (activity instanceof FslpMyOrder) {
            ((FslpMyOrder) activity).hasUnlockedAnyItem();
        } else {
            activity.payPendingOrder(true);
        }
    }
}
