/*
 * Writes each new switch state to the push settings singleton. Changes made in code through
 * setChecked are written as well, because they also call this listener.
 */
package oms.mmc.fu.core.ui;

import android.content.Context;
import android.widget.CompoundButton;

import oms.mmc.fu.core.module.push.PushSettingManager;

/** The push switch of MainActivity's settings dialog. */
class PushCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	private final Context context;

	PushCheckedChangeListener(Context context) {
		this.context = context;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		PushSettingManager.getInstance(context).setPushEnabled(isChecked);
	}
}
