/* Stand-in for the pay SDK's callback oms.mmc.pay.callback.ResultCallback: one answer of a pay-side call
 * (the same answer as PayCallback, which the record uploads take). */
package oms.mmc.pay.callback;

public interface ResultCallback<T> extends PayCallback<T> {
}
