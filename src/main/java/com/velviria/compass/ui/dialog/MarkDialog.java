/*
 * Adapts RecordSaveDialog's SaveListener to two older listener types. A saved note's text is
 * passed on; cancel is swallowed, so callers hear nothing when the user backs out.
 */
package com.velviria.compass.ui.dialog;

import android.content.Context;

import com.velviria.fengshui.pass.ui.dialog.RecordSaveDialog;

import oms.mmc.callback.InputCallback;

/** The note of a house record: the app's note dialog (RecordSaveDialog), answering to the old screens' listeners. */
public class MarkDialog extends RecordSaveDialog {

    /** Hears the note entered. */
    public interface OnMarkListener {
        void onMark(String note);
    }

    /**
     * Forwards the note to an InputCallback, with the context wrapped in InputCallback.Wrapper as
     * the first argument.
     */
    public MarkDialog(final Context context, final InputCallback callback) {
        super(context, new SaveListener() {
            @Override
            public void onSave(String beizhu) {
                callback.onInputFinish(new InputCallback.Wrapper(context), beizhu);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Forwards the note to an OnMarkListener and passes titleRid through to RecordSaveDialog.
     */
    public MarkDialog(Context context, final OnMarkListener listener, int titleRid) {
        super(context, new SaveListener() {
            @Override
            public void onSave(String beizhu) {
                listener.onMark(beizhu);
            }

            @Override
            public void onCancel() {
            }
        }, titleRid);
    }
}
