/* Stand-in for the maker's UI SDK class oms.mmc.widget.LayoutDialog: a CustomDialog with an optional
 * row of two buttons (positive, negative) under the content layout, set before or after the content; a button
 * tells the listener which it is and leaves closing the dialog to it. It carries one object for its caller
 * (setData / getData). */
package oms.mmc.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

public class LayoutDialog extends CustomDialog {

    private LinearLayout buttonRow;
    private View content;
    private Object data;

    public LayoutDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setButtons(int positiveText, int negativeText, final DialogInterface.OnClickListener listener) {
        buttonRow = new LinearLayout(getContext());
        buttonRow.setBackgroundColor(Color.WHITE);
        buttonRow.addView(button(positiveText, DialogInterface.BUTTON_POSITIVE, listener), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        buttonRow.addView(button(negativeText, DialogInterface.BUTTON_NEGATIVE, listener), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        if (content != null) {
            setContentView(content);
        }
    }

    @Override
    public void setContentView(View view) {
        content = view;
        if (buttonRow == null) {
            super.setContentView(view);
            return;
        }
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        for (View part : new View[] {view, buttonRow}) {
            if (part.getParent() != null) {
                ((ViewGroup) part.getParent()).removeView(part);
            }
            column.addView(part);
        }
        super.setContentView(column);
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
            }
        });
        return button;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
