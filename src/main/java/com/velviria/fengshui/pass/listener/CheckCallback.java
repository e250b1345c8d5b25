/*
 * Reports a check's outcome as a validity flag plus a message.
 */
package com.velviria.fengshui.pass.listener;

public interface CheckCallback {

    void checkResult(boolean isValid, String msg);
}
