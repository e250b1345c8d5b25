/*
 * Base for Activity-bound payment managers. Subclasses implement onActivityResult, and results
 * reach a PayVersionListener through the notify methods, which do nothing until
 * setVersionPayListener has set one. setPayResult is a static helper that reads the Intent
 * returned by the payment screen and calls the matching PayCallback method. It also passes the
 * order id when the callback is an OrderPayCallback.
 */
package oms.mmc.version;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import oms.mmc.util.LogUtil;
import oms.mmc.pay.MMCPayController;
import oms.mmc.pay.PayIntentParams;

public abstract class PayVersionManager extends BaseVersionManager {
	protected PayVersionListener payListener;
	protected final static String TAG = "b";

	protected void notifyPayCancel() {
		if (payListener != null) {
			payListener.onPayCancel();
		}
	}

	protected void notifyPayFailure() {
		if (payListener != null) {
			payListener.onPayFailture();
		}
	}

	protected void notifyPaySuccess(String orderid) {
		if (payListener != null) {
			payListener.onPaySuccess(orderid);
		}
	}

	@Override
	protected void setContext(Context context) {
		if (!(context instanceof Activity)) {
			throw new IllegalArgumentException("context must from activity");
		}
		super.setContext(context);
	}

	public Activity getActivity() {
		return (Activity) context;
	}

	/**
	 * Throws IllegalArgumentException on a null callback. A null Intent, or one without the
	 * parcelable params extra, reports failure with all arguments null.
	 */
	public static void setPayResult(int resultCode, Intent data,
			MMCPayController.PayCallback command) {
		if (command == null) {
			throw new IllegalArgumentException("onOrderResult是空的");
		}
		if (data == null) {
			if (command instanceof MMCPayController.OrderPayCallback) {
				((MMCPayController.OrderPayCallback) command).onPayFailture(null, null, null, null);
			} else {
				command.onPayFailture(null, null, null);
			}
			return;
		}

		PayIntentParams ppdata = (PayIntentParams) data
				.getParcelableExtra("com_velviria_pay_intent_params");
		if (ppdata == null) {
			LogUtil.e(TAG, "支付界面返回的数据为空,resultCode=" + resultCode);
			if (command instanceof MMCPayController.OrderPayCallback) {
				((MMCPayController.OrderPayCallback) command).onPayFailture(null, null, null, null);
			} else {
				command.onPayFailture(null, null, null);
			}

			return;
		}
		// Example: resultCode 1002 with params present calls onPayFailture(productid, serverid,
		// serviceContent), or the four-argument form led by orderId on an OrderPayCallback. Codes
		// other than 1001, 1002 and 1003 trigger no callback at all.
		if (resultCode == 1001) {
			// 成功
			if (command instanceof MMCPayController.OrderPayCallback) {
				((MMCPayController.OrderPayCallback) command).onPaySuccessed(ppdata.orderId, ppdata.productid,
						ppdata.serverid, ppdata.serviceContent);
			} else {
				command.onPaySuccessed(ppdata.productid, ppdata.serverid,
						ppdata.serviceContent);
			}
		} else if (resultCode == 1002) {
			// 失败
			if (command instanceof MMCPayController.OrderPayCallback) {
				((MMCPayController.OrderPayCallback) command).onPayFailture(ppdata.orderId, ppdata.productid,
						ppdata.serverid, ppdata.serviceContent);
			} else {
				command.onPayFailture(ppdata.productid, ppdata.serverid,
						ppdata.serviceContent);
			}

		} else if (resultCode == 1003) {
			// 退出
			if (command instanceof MMCPayController.OrderPayCallback) {
				((MMCPayController.OrderPayCallback) command).onPayCancel(ppdata.orderId, ppdata.productid,
						ppdata.serverid, ppdata.serviceContent);
			} else {
				command.onPayCancel(ppdata.productid, ppdata.serverid,
						ppdata.serviceContent);
			}
		}

	}

	/**
	 * Empty lifecycle hooks that subclasses may override.
	 */
	public void onCreate(Bundle savedInstanceState) {

	}

	public void onDestroy() {

	}

	/**
	 * Abstract, so each concrete payment manager decides how the hosting Activity's results are
	 * handled.
	 */
	public abstract void onActivityResult(int requestCode, int resultCode,
			Intent data);

	public void setVersionPayListener(PayVersionListener listener) {
		payListener = listener;
	}
}
