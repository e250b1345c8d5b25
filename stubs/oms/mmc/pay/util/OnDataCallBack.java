/* Stand-in for the pay SDK's callback oms.mmc.pay.util.OnDataCallBack: one answer of a pay-side call
 * (the same answer as oms.mmc.pay.callback.PayCallback, which the record uploads take). */
package oms.mmc.pay.util;

import oms.mmc.pay.callback.PayCallback;

public interface OnDataCallBack<T> extends PayCallback<T> {
}
