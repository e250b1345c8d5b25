/*
 * Two-mode tip dialog. setTipType switches between a retry prompt with a single button and a
 * service prompt that also shows a cancel button and divider. Both buttons notify the optional
 * TipCallBackListener, if one is set, and then always dismiss the dialog.
 */
package com.velviria.fengshui.pass.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringDef;

import com.velviria.fengshui.R;

public class FslpCommTipDialog extends Dialog {

    private TextView sureButton;
    private TextView titleText;
    private TextView cancelButton;
    private View divider;
    public static final String TIP_RETRY = "tipRetry";

    /**
     * Restricts setTipType arguments to the two string constants at lint time. It does not check
     * them at runtime.
     */
    @StringDef({TIP_RETRY, TIP_SERVICE})
    public @interface TipType {
    }

    public static final String TIP_SERVICE = "tipService";


    public FslpCommTipDialog(@NonNull Context context) {
        this(context, R.style.fslp_Zhizhufenxi_Dialog);
    }

    public FslpCommTipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    /**
     * Called from the constructor, so the views exist before any setTipType call.
     */
    private void initViews() {
        setContentView(R.layout.activity_com_tip_dialog);
        titleText = findViewById(R.id.fslp_comTip_tv);
        sureButton = findViewById(R.id.fslp_tip_dialog_sure);
        divider = findViewById(R.id.fslp_comTip_line);
        cancelButton = findViewById(R.id.fslp_tip_dialog_cancel);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tipCallBackListener != null) {
                    tipCallBackListener.onSure();
                }
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tipCallBackListener != null) {
                    tipCallBackListener.onCancel();
                }
                dismiss();
            }
        });
    }

    /**
     * Optional listener; with none set, both buttons only dismiss the dialog.
     */
    private TipCallBackListener tipCallBackListener;

    public void setOnTipCallBackListener(TipCallBackListener tipCallBackListener) {
        this.tipCallBackListener = tipCallBackListener;
    }

    public interface TipCallBackListener {
        void onSure();

        void onCancel();
    }

    /**
     * Only TIP_SERVICE picks the service layout. Any other value, including TIP_RETRY or null,
     * falls through to the retry text and hides the cancel button and divider.
     */
    public void setTipType(@TipType String tipType) {
        if (titleText != null) {
            if (TIP_SERVICE.equals(tipType)) {
                titleText.setText(R.string.fslp_open_locke_tip2_fail);
                sureButton.setText(R.string.fslp_service);
                cancelButton.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
            } else {
                titleText.setText(R.string.fslp_open_locke_tip1_fail);
                sureButton.setText(R.string.fslp_retry);
                cancelButton.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
        }

    }
}
