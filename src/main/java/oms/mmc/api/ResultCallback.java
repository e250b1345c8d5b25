/*
 * Receives one asynchronous result, which may be null, per request.
 */
package oms.mmc.api;

public interface ResultCallback<T> {
	public void onCallBack(T result);
}
