/*
 * Reloads FengshuiRecordActivity's list each time the observed content reports a change. onChange
 * runs on the Handler given to the constructor, so loadOrders runs on that Handler's thread.
 */
package com.velviria.compass.ui;

import android.database.ContentObserver;
import android.os.Handler;

/** The stored records changing while FengshuiRecordActivity is in front: it lists them again. */
class RecordContentObserver extends ContentObserver {
    private final FengshuiRecordActivity activity;

    RecordContentObserver(FengshuiRecordActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        activity.loadOrders();
    }
}
