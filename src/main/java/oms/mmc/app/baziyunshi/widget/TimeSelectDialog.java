/*
 * Shows the platform time picker, starting at the given hour and minute. It passes the chosen hour
 * (0–23) and minute to the listener given at construction and drops the picker's view.
 */
package oms.mmc.app.baziyunshi.widget;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

/**
 * Asks for a time of day (24-hour) and hands it to the listener.
 */
public class TimeSelectDialog {

    public interface OnTimeSetListener {
        void onTimeSet(int hourOfDay, int minute);
    }

    private final Context context;
    private final OnTimeSetListener listener;

    public TimeSelectDialog(Context context, OnTimeSetListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void show(int hour, int minute) {
        // Each call builds and shows a new dialog, and the final true selects the 24-hour view.
        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                listener.onTimeSet(hourOfDay, minute);
            }
        }, hour, minute, true).show();
    }
}
