/*
 * Closes the dialog, takes the centred amulet from selectedDalroZa, raises the reload flag, dims
 * the amulet on the stage, and deletes its orders by its fu id.
 */
package oms.mmc.fu.core.ui;

import android.app.Dialog;
import android.view.View;

import dalroza.DalroZa;
import dalroza.DalroZaOrders;

/**
 * The burning dialog's confirm: the centred amulet is burnt. Its orders are deleted; when the data comes back the
 * screen ends the burning (needsReload).
 */
class HuafuConfirmClickListener implements View.OnClickListener {
	private final FyDalroZaActivity activity;
	private final Dialog dialog;

	HuafuConfirmClickListener(FyDalroZaActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		DalroZa burnt = activity.selectedDalroZa;
		// The flag is set before the orders change, so it is already true when the changed data
		// comes back.
		activity.needsReload = true;
		activity.dalroZaLayout.startHuafu();
		DalroZaOrders.deleteDadeOrderAfterUpload(activity, burnt, burnt.getFuId());
	}
}
