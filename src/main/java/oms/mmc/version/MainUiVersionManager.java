/*
 * Main-screen manager bound to an Activity. onCreate runs the startup steps in a fixed order. The
 * order checker created by checkLastWxOrder is the one that removeWxOrderFromLocal later acts on.
 */
package oms.mmc.version;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import oms.mmc.util.AppPropertyUtils;
import oms.mmc.util.DeviceInfoUpdater;
import oms.mmc.pay.WxOrderChecker;
import oms.mmc.pay.service.SaveOrderService;
import oms.mmc.verify.AppVerifier;

public class MainUiVersionManager extends UiVersionManager {

	private WxOrderChecker wxOrderChecker;

	@Override
	protected void setContext(Context context) {
		// Rejecting other contexts keeps the cast in getActivity from failing.
		if (!(context instanceof Activity)) {
			throw new IllegalArgumentException("context must from activity");
		}
		super.setContext(context);
	}

	public void checkLastWxOrder(WxOrderChecker.CheckCallback callback) {
		// Each call replaces the previous checker, so removals go to the latest one.
		wxOrderChecker = new WxOrderChecker(getActivity(), callback);
		wxOrderChecker.check();

	}

	public Activity getActivity() {
		return (Activity) context;
	}

	public void onCreate(Bundle savedInstanceState) {
		AppPropertyUtils.setupAppFirstStart(context);// 初始化appfirst start

		AppVerifier.asyncVerify(context);

		SaveOrderService.start(getContext());

		upDeviveInFo();

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return false;
	}

	public void removeWxOrderFromLocal(String local_order_id) {
		try {

			// Before any checkLastWxOrder call this does nothing; errors from remove are caught
			// and dropped.
			if (wxOrderChecker != null) {
				wxOrderChecker.remove(local_order_id);
			}

		} catch (Exception e) {
		}

	}

	public void upDeviveInFo() {
		DeviceInfoUpdater.upDeviveInFo(getActivity());
	}
}
