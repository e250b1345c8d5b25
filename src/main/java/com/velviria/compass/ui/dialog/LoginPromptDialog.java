/*
 * Builds the prompt from its layout and routes both buttons to one onClick.
 */
package com.velviria.compass.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.velviria.compass.R;

/**
 * Asks a user who is not logged in whether to share anyway: the callback gets 1 for "share
 * anyway", 0 for "cancel".
 */
public class LoginPromptDialog extends Dialog implements View.OnClickListener {

    public interface Callback {
        void callback(int index);
    }

    private final Callback callback;

    public LoginPromptDialog(Context context, int theme, Callback callback) {
        super(context, theme);
        this.callback = callback;
        setContentView(R.layout.layout_login_prompt_dialog);
        findViewById(R.id.fslp_login_prompt_share).setOnClickListener(this);
        findViewById(R.id.fslp_login_prompt_cancel).setOnClickListener(this);
    }

    /**
     * The dialog closes before the callback runs, so it is gone whatever the callback does. Any
     * clicked id other than the share button, here only cancel, yields 0.
     */
    @Override
    public void onClick(View v) {
        dismiss();
        callback.callback(v.getId() == R.id.fslp_login_prompt_share ? 1 : 0);
    }
}
