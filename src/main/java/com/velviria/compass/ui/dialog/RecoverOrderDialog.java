/*
 * Builds a two-button dialog from a layout and names, in its text, the compass direction derived
 * from degree. Each button closes the dialog and then reports its answer to DeleteListener.
 */
package com.velviria.compass.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velviria.compass.R;
import com.velviria.fengshui.pass.direction.DirectionUtils;

/**
 * Asks how to add a house owner: take the house's direction again (answer 0) or recover the owners
 * saved before (answer 1). It names the direction of the last compass reading.
 */
public class RecoverOrderDialog extends Dialog {

    /** Hears the answer: 0 take the direction, 1 recover. */
    public interface DeleteListener {
        void btnOclicke(int id);
    }

    public RecoverOrderDialog(Context context, int theme, final DeleteListener listener, float degree) {
        super(context, theme);
        setContentView(R.layout.layout_dialog_recordback);
        // DirectionUtils turns the degree into a FangXiang. A value of 0 or less gives an empty
        // name; otherwise value n names element n-1 of fslp_fangxiangs, so value 3 names the third
        // entry.
        int direction = DirectionUtils.getFangXiang(degree).getValue();
        String last = direction > 0 ? context.getResources().getStringArray(R.array.fslp_fangxiangs)[direction - 1] : "";
        ((TextView) findViewById(R.id.fslp_dialog_recordback_text)).setText(context.getString(R.string.fslp_recover_owner_text, last));
        Button recover = (Button) findViewById(R.id.fslp_dialog_recordback_button1);
        Button direct = (Button) findViewById(R.id.fslp_dialog_recordback_button2);
        recover.setText(R.string.fslp_zhaizhu_add);
        direct.setText(R.string.fslp_recover_owner_direction);
        // The first button, labelled for adding an owner, answers 1; the second, labelled for the
        // direction, answers 0. Each dismisses the dialog before calling the listener.
        recover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.btnOclicke(1);
            }
        });
        direct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.btnOclicke(0);
            }
        });
    }
}
