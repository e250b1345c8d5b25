/*
 * Only the positive button acts. With flag 0 the label fields are saved to preferences. Then the
 * signing dialog closes, the selected amulet copies the current amulet's label into its orders,
 * and the stage reloads its pages.
 */
package oms.mmc.fu.core.ui;

import android.content.DialogInterface;
import android.widget.TextView;

import java.util.Calendar;

import dalroza.AppPreferences;
import dalroza.DalroZa;
import dalroza.DalroZaOrders;

/**
 * The label's confirmation: the first label's name, birth time and address are kept for the next signing, the
 * signing dialog closes, a centred amulet keeps the label, and the pages show it.
 */
class LabelConfirmListener implements DialogInterface.OnClickListener {
	private final FyDalroZaActivity activity;
	private final int flag;
	private final TextView selectTime;
	private final String name;
	private final String addr;

	LabelConfirmListener(FyDalroZaActivity activity, int flag, TextView selectTime, String name, String addr) {
		this.activity = activity;
		this.flag = flag;
		this.selectTime = selectTime;
		this.name = name;
		this.addr = addr;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The negative and neutral buttons change nothing and leave the signing dialog open.
		if (which != DialogInterface.BUTTON_POSITIVE) {
			return;
		}
		if (flag == 0) {
			// The tag holds the Calendar set by LabelTimeSelectedListener, and it is null when no
			// time was picked. In that case the four date parts are saved empty.
			Calendar cal = (Calendar) selectTime.getTag();
			if (cal == null) {
				AppPreferences.saveLabelInfo(activity, name, "", "", "", "", addr);
			} else {
				// Calendar months start at 0, so May (4) is saved as "5". The hour is the 24-hour
				// HOUR_OF_DAY.
				AppPreferences.saveLabelInfo(activity, name, "" + cal.get(Calendar.YEAR), "" + (cal.get(Calendar.MONTH) + 1),
						"" + cal.get(Calendar.DAY_OF_MONTH), "" + cal.get(Calendar.HOUR_OF_DAY), addr);
			}
		}
		activity.labelDialog.dismiss();
		DalroZa selected = activity.selectedDalroZa;
		if (selected != null) {
			// The label comes from currentDalroZa, so that amulet must already carry the edited
			// label.
			selected.userLabel = activity.currentDalroZa.userLabel;
			DalroZaOrders.putUserLabel(activity, selected.userLabel, selected.getFuId());
		}
		// The pages are refreshed even when no amulet is selected.
		activity.dalroZaLayout.refreshData();
	}
}
