/* Stand-in for the maker's UI SDK class oms.mmc.widget.LayoutDialog: a CustomDialog with an optional
 * row of two buttons (positive, negative) under the content layout. */
package oms.mmc.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class LayoutDialog extends CustomDialog {

    public LayoutDialog(Context context) {
        super(context);
    }

    public LayoutDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setButtons(int positiveText, int negativeText, final DialogInterface.OnClickListener listener) {
        View content = getContentView();
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        if (content != null) {
            column.addView(content);
        }
        LinearLayout row = new LinearLayout(getContext());
        row.addView(button(positiveText, DialogInterface.BUTTON_POSITIVE, listener), new LinearLayout.LayoutParams(0, -2, 1f));
        row.addView(button(negativeText, DialogInterface.BUTTON_NEGATIVE, listener), new LinearLayout.LayoutParams(0, -2, 1f));
        column.addView(row);
        setContentView(column);
    }

    private Button button(int text, final int which, final DialogInterface.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(LayoutDialog.this, which);
                }
                dismiss();
            }
        });
        return button;
    }
}
