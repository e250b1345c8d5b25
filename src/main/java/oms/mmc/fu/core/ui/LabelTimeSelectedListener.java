/*
 * Turns the picker's result into a Calendar, shows it through the activity's lunar formatting, and
 * keeps it as the field's tag for LabelConfirmListener.
 */
package oms.mmc.fu.core.ui;

import android.widget.TextView;

import java.util.Calendar;

import oms.mmc.widget.LunarDateTimeView;

/** The birth time picked for a label: the time field shows its stems and branches and keeps the date as its tag. */
class LabelTimeSelectedListener implements LunarDateTimeView.OnDateSetListener {
	private final FyDalroZaActivity activity;
	private final TextView selectTime;

	LabelTimeSelectedListener(FyDalroZaActivity activity, TextView selectTime) {
		this.activity = activity;
		this.selectTime = selectTime;
	}

	@Override
	public void onDateSet(LunarDateTimeView view, int mode, int year, int month, int day, int hourOfDay, String text) {
		Calendar cal = Calendar.getInstance();
		// The picker's month starts at 1 but Calendar's starts at 0, hence month - 1. For example,
		// 1990, 5, 12, 8 becomes 12 May 1990 08:00:00.
		cal.set(year, month - 1, day, hourOfDay, 0, 0);
		selectTime.setText(activity.formatLunarDate(cal));
		selectTime.setTag(cal);
	}
}
