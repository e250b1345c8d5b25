/*
 * Centred pay prompt shown as a DialogFragment. It has a back button that closes it and a pay
 * image that triggers payment. Whoever shows it supplies the payment through setPayListener.
 * Touching outside the dialog also closes it.
 */
package com.velviria.fengshui.pass.ui.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.lib_base.utils.DensityUtils;

public class GongweiPayDialog extends DialogFragment implements View.OnClickListener {


    private ImageView backButton;

    private ImageView payImage;

    private PayListener payListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);
        View root = inflater.inflate(R.layout.dialog_gongwei, container, false);
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.getDecorView().setPadding(DensityUtils.dip2px(getContext(), 43), 0, DensityUtils.dip2px(getContext(), 43), 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = DensityUtils.dip2px(getContext(), 450);
        dialogWindow.setAttributes(lp);

        bindViews(root);
        initListen();
        return root;
    }

    /**
     * Both views must be bound before initListen runs, or setting their click listeners would
     * fail.
     */
    private void bindViews(View root) {
        backButton = root.findViewById(R.id.gongwei_alert_back);
        payImage = root.findViewById(R.id.gongwei_pay_img);
    }

    private void initListen() {
        backButton.setOnClickListener(this);
        payImage.setOnClickListener(this);
    }

    /**
     * The back button just dismisses. The pay image starts payment and logs the unlock event only
     * when a listener is set, and it dismisses the dialog either way. Clicks on other views do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == backButton) {
            dismiss();
        } else if (v == payImage) {
            if (payListener != null) {
                payListener.startPay();
                CommonUtils.addTongji(getActivity(), "banggongzhuo_tanchaung_jiesuo");
            }
            dismiss();
        }
    }

    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }

    public interface PayListener {
        void startPay();

    }
}
