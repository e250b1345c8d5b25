/*
 * Payment outcome hooks; only success carries the local order id.
 */
package oms.mmc.version;

public interface PayVersionListener {
	public void onPaySuccess(String local_order_id);
	public void onPayFailture();
	public void onPayCancel();
}
