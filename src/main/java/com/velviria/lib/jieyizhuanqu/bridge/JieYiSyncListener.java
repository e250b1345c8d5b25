/*
 * Reports whether a sync finished or failed, with no details passed.
 */
package com.velviria.lib.jieyizhuanqu.bridge;

public interface JieYiSyncListener {
    void onSyncSuccess();
    void onSyncFailure();
}
