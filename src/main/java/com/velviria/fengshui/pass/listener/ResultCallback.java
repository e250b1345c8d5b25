/*
 * Reports only success or failure of an operation, with no payload.
 */
package com.velviria.fengshui.pass.listener;

public interface ResultCallback {

    void onSuccess();

    void onFailure();
}
