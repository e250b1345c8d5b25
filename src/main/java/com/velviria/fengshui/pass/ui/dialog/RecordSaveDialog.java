/*
 * Asks the user for a note and passes the typed text to SaveListener.onSave. The constructor
 * builds the whole content: it inflates the layout, finds the edit field and the save button,
 * wires saving, installs the layout with setContent, and wires the close button. Empty input shows
 * a toast and keeps the dialog open. The close button dismisses without calling the listener.
 */
package com.velviria.fengshui.pass.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.velviria.fengshui.R;

import oms.mmc.util.ViewUtils;
import oms.mmc.widget.BaseDialog;

public class RecordSaveDialog extends BaseDialog {
    /**
     * Required: the save handler calls onSave on it without a null check.
     */
    private SaveListener listener = null;
    private EditText inputEdit = null;
    private Button saveButton;

    public RecordSaveDialog(Context context, SaveListener listener) {
        // Delegates to the three-argument constructor, passing R.string.fslp_jianzhu_dialog_title
        // as titleRid.
        this(context, listener, R.string.fslp_jianzhu_dialog_title);
    }

    public RecordSaveDialog(Context context, SaveListener listener, int titleRid) {
        super(context);
        this.listener = listener;

        LayoutInflater inflater = getLayoutInflater();
        // The layout is inflated with no parent because it is handed to setContent below instead
        // of being attached here.
        View layout = inflater.inflate(R.layout.layout_dialog_recordsave, null);
        inputEdit = (EditText) ViewUtils.findView(layout, Integer.valueOf(R.id.fslp_dialog_recordsave_edit));
        saveButton = (Button) ViewUtils.findView(layout, Integer.valueOf(R.id.fslp_dialog_recordsave_save));

        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String beizhu = inputEdit.getText().toString();
                // Only a zero-length note counts as empty, so a note of spaces alone is accepted
                // and passed on unchanged.
                if (TextUtils.isEmpty(beizhu)) {
                    Toast.makeText(getContext(), "备注不能为空!", Toast.LENGTH_LONG).show();
                } else {
                    // The dialog closes first, and the listener then receives the raw text.
                    dismiss();
                    RecordSaveDialog.this.listener.onSave(beizhu);
                }
            }
        });

        setContent(layout);

        // The close button is looked up on the layout itself, so it works the same before or after
        // setContent.
        layout.findViewById(R.id.fslp_dialog_recordsave_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 保存备注的回调
     */
    public interface SaveListener {
        public abstract void onSave(String beizhu);

        public abstract void onCancel();
    }

}
