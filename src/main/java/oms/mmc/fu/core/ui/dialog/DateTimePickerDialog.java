/*
 * Loads the picker layout and wires the confirm button, which commits the picked date to the
 * listener and then closes the dialog. Closing the dialog any other way reports nothing.
 */
package oms.mmc.fu.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import oms.mmc.fu.core.R;
import oms.mmc.widget.LunarDateTimeView;

/** A dialog with the SDK's birth date and hour picker; its confirm reports the picked date to the listener. */
public class DateTimePickerDialog extends Dialog {

	public DateTimePickerDialog(Context context, int theme, final LunarDateTimeView.OnDateSetListener listener) {
		super(context, theme);
		setContentView(R.layout.fy_layout_date_time_picker);
		// setContentView has just run, so the picker can be found. Before that call this lookup
		// would return null.
		final LunarDateTimeView picker = findViewById(R.id.fy_date_time_picker);
		findViewById(R.id.fy_date_time_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				picker.commit(listener);
				dismiss();
			}
		});
	}
}
