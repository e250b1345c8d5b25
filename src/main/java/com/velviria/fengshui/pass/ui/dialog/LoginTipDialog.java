/*
 * Modal confirm/cancel dialog that cannot be closed by back or an outside touch. Each button tap
 * calls the matching ButtonClickListener method and then dismisses. If no listener is set, taps
 * return early and the dialog stays showing. Static helpers create and show it, or dismiss it when
 * showing. Setters hide or change the title, content and cancel button.
 */
package com.velviria.fengshui.pass.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.velviria.fengshui.R;

public class LoginTipDialog extends Dialog implements View.OnClickListener {
    private ButtonClickListener clickListener;

    public LoginTipDialog(@NonNull Context context) {
        this(context, R.style.fslp_Zhizhufenxi_Dialog);
    }

    /**
     * initView runs here, so the setters work as soon as the dialog is constructed.
     */
    public LoginTipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    private void initView() {
        setContentView(R.layout.activity_login_tip_dialog);
        findViewById(R.id.fslp_login_dialog_confirm).setOnClickListener(this);
        cancelText = findViewById(R.id.fslp_login_dialog_cancel);
        cancelText.setOnClickListener(this);
        titleText = findViewById(R.id.fslp_title_login_dialog);
        contentText = findViewById(R.id.fslp_content_login_dialog);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * Null-safe; it only dismisses a dialog that is currently showing.
     */
    public static void dimssDialog(LoginTipDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Shown with the default theme before any listener or text is set, so callers configure the
     * returned dialog afterwards.
     */
    public static LoginTipDialog showDialog(Activity activity) {
        LoginTipDialog dialog = new LoginTipDialog(activity);
        dialog.show();
        return dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fslp_login_dialog_confirm) {
            if (clickListener == null) {
                return;
            }
            clickListener.onConfirmButtonClick();
        } else if (v.getId() == R.id.fslp_login_dialog_cancel) {
            if (clickListener == null) {
                return;
            }
            clickListener.onCancelButtonClick();
        } else {
            return;
        }
        // Reached only after a listener handled confirm or cancel.
        dimssDialog(this);
    }

    TextView contentText;
    TextView titleText;
    TextView cancelText;

    public void setCancelGone() {
        if (cancelText != null) {
            cancelText.setVisibility(View.GONE);
        }
    }

    /**
     * Takes a string resource id, not literal text.
     */
    public void setContentTv(@StringRes int strRes) {

        if (contentText != null) {
            contentText.setText(strRes);
        }
    }

    /**
     * Returns this so calls can be chained, for example after showDialog.
     */
    public LoginTipDialog setOnClickButtonListener(ButtonClickListener listener) {
        clickListener = listener;
        return this;
    }

    public void setTitleGone() {
        if (titleText != null) {
            titleText.setVisibility(View.GONE);
        }
    }

    public void setTitleTv(String titleStr) {
        // A null or empty title leaves the layout's text unchanged.
        if (titleText != null && !TextUtils.isEmpty(titleStr)) {
            titleText.setText(titleStr);
        }
    }

    public interface ButtonClickListener {
        void onCancelButtonClick();

        void onConfirmButtonClick();
    }
}
