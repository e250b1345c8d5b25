/*
 * Drives one purchase from request to stored order. pay() gets the amulet from the subclass's
 * fillPaymentParams, remembers the request and launches MMCPayActivity. The pay screen's result
 * goes through onActivityResult to PayVersionManager. The PayCallback answers then either record
 * an OrderMap and call onPayResult, or clear the request and show a toast.
 */
package oms.mmc.fu.core.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.UUID;

import dalroza.DalroZa;
import dalroza.DalroZaHelper;
import dalroza.DalroZaOrders;
import oms.mmc.fu.core.R;
import oms.mmc.fu.core.module.order.PaymentParams;
import oms.mmc.fu.core.module.order.PaymentParams.PayType;
import oms.mmc.order.OrderManager;
import oms.mmc.order.OrderMap;
import oms.mmc.pay.MMCPayActivity;
import oms.mmc.pay.MMCPayController;
import oms.mmc.pay.PayIntentParams;
import oms.mmc.version.PayVersionManager;

/**
 * Base of the amulet screen's purchases. pay(type) has the screen fill in the amulet (fillPaymentParams; a new
 * amulet gets its own id) and opens the SDK pay screen with the amulet's pay content. A paid answer records the
 * order under the app's id (the amulet's flags with the stage bought, its id, the time, the blessings counted) with
 * the amulet's label, then calls onPayResult with the stage's code. The pay screen's channels are stand-ins that
 * take no money, so a purchase ends unpaid.
 */
public abstract class FyBasePayableActivity extends FyBaseActivity implements MMCPayController.PayCallback {

	/** 每次加持有效60天 */
	private static final long JIACHI_MILLIS = 60L * 24 * 60 * 60 * 1000;

	private PaymentParams paying;

	protected abstract PaymentParams fillPaymentParams(PaymentParams p);

	protected void pay(PayType type) {
		PaymentParams params = fillPaymentParams(new PaymentParams(type));
		DalroZa fu = params.fu;
		// fillPaymentParams must set fu, which is used right here. An amulet without an id gets a
		// random UUID before that id goes into the service content and, after a paid answer, into
		// the order.
		if (TextUtils.isEmpty(fu.getFuId())) {
			fu.setFuId(UUID.randomUUID().toString());
		}
		// Only one purchase is pending at a time: a second pay() before the answer replaces this
		// one, and the answer is then applied to the later request.
		paying = params;
		PayIntentParams intentParams = new PayIntentParams();
		intentParams.productid = getString(R.string.app_id);
		intentParams.serverid = String.valueOf(type.code);
		intentParams.productName = fu.fuName;
		// Indexed by ordinal, so QING, KAIGUANG and JIACHI take entries 0, 1 and 2, the same array
		// DalroZaAdapter shows as the stage word.
		intentParams.productContent = getResources().getStringArray(R.array.fy_pay_type_names)[type.ordinal()];
		intentParams.enableAliPay = true;
		intentParams.enabWxPay = true;
		intentParams.serviceContent = DalroZaOrders.getServiceContent(fu.getFuId(),
				DalroZaHelper.convertDalroZaTypeAndIdToFuUniqueId(fu.getType(), fu.getId()));
		PayIntentParams.startPay(this, intentParams, MMCPayActivity.class);
	}

	/** The stage with this code was paid for and recorded. */
	public void onPayResult(String result) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PayIntentParams.REQUEST_CODE_PAY) {
			// Only the pay screen's result is forwarded to PayVersionManager; other request codes
			// stop at the base class.
			PayVersionManager.setPayResult(resultCode, data, this);
		}
	}

	@Override
	public void onPaySuccessed(String productId, String serviceId, MMCPayController.ServiceContent serviceContent) {
		PaymentParams params = paying;
		// The pending request is cleared before use, so a repeated success callback finds null and
		// records no second order.
		paying = null;
		if (params == null) {
			return;
		}
		DalroZa fu = params.fu;
		long now = System.currentTimeMillis();
		OrderMap order = OrderMap.newInstance(fu.getFuId(), getString(R.string.app_id));
		// OR-ing the stage code into the amulet's flags keeps stages bought earlier, and buying
		// the same stage again leaves the flags unchanged.
		order.putInt("OrderMap_key_order_flags", fu.getFlags() | params.payType.code);
		order.putString("OrderMap_key_order_fuid", fu.getFuId());
		order.putString("OrderMap_key_order_orderid", order.getOrderId());
		order.putLong("lastTime", now);
		// JIACHI_MILLIS is 5,184,000,000 ms. With jiachiNumber 2 and a first blessing 100 days
		// ago, 100 is within 2 × 60 = 120, so the order stores 3 and keeps the first time. At 130
		// days it stores 1 and now, and a count of 0 always restarts.
		if (params.payType == PayType.JIACHI) {
			// A blessing within the running ones' days adds one; after them the count starts again.
			boolean running = fu.jiachiNumber != 0 && now - fu.firstJiachiTime <= fu.jiachiNumber * JIACHI_MILLIS;
			order.putInt("jiachiNumber", running ? fu.jiachiNumber + 1 : 1);
			order.putLong("firstJiachiTime", running ? fu.firstJiachiTime : now);
		}
		// The label is saved under the amulet id only when the amulet has one.
		if (fu.userLabel != null) {
			DalroZaOrders.putUserLabel(this, fu.userLabel, fu.getFuId());
		}
		OrderManager.addOrder(this, order);
		onPayResult(String.valueOf(params.payType.code));
	}

	@Override
	public void onPayCancel(String productId, String serviceId, MMCPayController.ServiceContent serviceContent) {
		onPayFailture(productId, serviceId, serviceContent);
	}

	@Override
	public void onPayFailture(String productId, String serviceId, MMCPayController.ServiceContent serviceContent) {
		// Cancel is routed here too, so both clear the pending request and show the same
		// fy_pay_unpaid toast without touching the order store.
		paying = null;
		Toast.makeText(this, R.string.fy_pay_unpaid, Toast.LENGTH_SHORT).show();
	}
}
