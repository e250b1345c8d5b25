/*
 * Retention dialog with leave, wait and close buttons, each routed to a ClickListener that the
 * caller sets. The wait button is hidden for VIP users. Every exit path that has a listener ends
 * with hasOpenWindow, including cancelling by back press or an outside touch. The window uses the
 * same transparent, full-width, 450 dp layout as the other pay dialogs, with 4 dp side padding.
 */
package com.velviria.fengshui.pass.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.lib_base.utils.DensityUtils;
import com.velviria.fengshui.pass.utils.FslpUtils;

public class JiajvWanliuDialog extends DialogFragment implements View.OnClickListener {


    private ImageView leaveButton;

    private ImageView waitButton;

    private Button closeButton;

    private ClickListener clickListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);
        View root = inflater.inflate(R.layout.dialog_jiajv_wanliu, container, false);
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.getDecorView().setPadding(DensityUtils.dip2px(getContext(), 4), 0, DensityUtils.dip2px(getContext(), 4), 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = DensityUtils.dip2px(getContext(), 450);
        dialogWindow.setAttributes(lp);

        bindViews(root);
        // VIP users never see the wait button, so for them clickVipCallBack cannot be reached from
        // this dialog.
        if(FslpUtils.isVip()){
            waitButton.setVisibility(View.GONE);
        }
        initListen();
        return root;
    }

    private void bindViews(View root) {
        leaveButton = root.findViewById(R.id.jiajvLeave);
        waitButton = root.findViewById(R.id.jiajvWait);
        closeButton = root.findViewById(R.id.jiajvClose);
        leaveButton.setOnClickListener(this);
        waitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    private void initListen() {
    }

    /**
     * Back press or an outside touch cancels the dialog. This reports hasOpenWindow so the caller
     * sees the same end signal as for a button close.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (clickListener != null) {
            clickListener.hasOpenWindow();
        }
    }

    /**
     * Leave calls clickPayCallBack then hasOpenWindow, logs, and dismisses below. With no listener
     * it returns early and the dialog stays open. Wait calls clickVipCallBack and hasOpenWindow,
     * dismisses, then logs, and it returns before the shared dismiss so the dialog is not
     * dismissed twice. With no listener, wait does nothing. Close reports hasOpenWindow if a
     * listener exists and always dismisses.
     */
    @Override
    public void onClick(View v) {
        if (v == leaveButton) {
            if (clickListener == null) return;
            clickListener.clickPayCallBack();
            clickListener.hasOpenWindow();
            CommonUtils.addTongji(getContext(), "jiajufengshuijiesuo");
        } else if (v == waitButton) {
            if (clickListener != null) {
                clickListener.clickVipCallBack();
                clickListener.hasOpenWindow();
                dismiss();
                CommonUtils.addTongji(getContext(), "jiajufengshuiVIP");
            }
            return;
        } else if (v == closeButton) {
            if (clickListener != null) {
                clickListener.hasOpenWindow();
            }
        } else {
            return;
        }
        dismiss();
    }

    public void setClickListen(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void clickVipCallBack();

        void clickPayCallBack();

        void clickPayCallBack(boolean isJiajvwanliu);

        void hasOpenWindow();
    }
}
