/*
 * A dialog whose only content is a TextView holding the intro text, built in code rather than from
 * a layout, and closed by a touch outside it.
 */
package com.velviria.huangli.window;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.velviria.huangli.R;

/**
 * Explains what choosing a day (择日) does; opened from the intro row of the day-choosing list.
 */
public class ZeriIntroDialog extends Dialog {

    public ZeriIntroDialog(Activity activity) {
        super(activity);
        TextView textView = new TextView(activity);
        // 16 dp converted to pixels, e.g. 48 px at density 3.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(R.string.alc_zeri_buy_intro);
        setContentView(textView);
        setCanceledOnTouchOutside(true);
    }
}
