/*
 * Wraps FslpMyOrder's hasUnlockedAnyItem as a Runnable. run makes only that call, on whatever
 * thread runs it.
 */
package com.velviria.compass.ui;

/** Lists FslpMyOrder's orders again. */
class OrderRunnable implements Runnable {
    private final FslpMyOrder activity;

    OrderRunnable(FslpMyOrder activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hasUnlockedAnyItem();
    }
}
