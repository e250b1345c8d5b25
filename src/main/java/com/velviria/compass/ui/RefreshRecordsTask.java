/*
 * A Runnable that reloads FengshuiRecordActivity's list through loadOrders, on whichever thread
 * runs it.
 */
package com.velviria.compass.ui;

/** Lists FengshuiRecordActivity's records again. */
class RefreshRecordsTask implements Runnable {
    private final FengshuiRecordActivity activity;

    RefreshRecordsTask(FengshuiRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadOrders();
    }
}
