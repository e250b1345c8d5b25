/*
 * Shows a full-width, centered buy prompt and forwards taps on its buy and close buttons to a
 * BuyListener set by the host. onCreateView first configures the dialog window and inflates the
 * layout, then finds the two buttons and attaches their click handlers. Neither tap dismisses the
 * dialog here, so the listener decides what happens next.
 */
package com.velviria.fengshui.pass.ui.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.velviria.fengshui.R;

public class PayAllDialog extends DialogFragment {

    private Button buyButton;
    private ImageButton closeButton;

    /**
     * Receives both button taps; it must be set through setBuyClickListener before the user can
     * tap, because the handlers call it without a null check.
     */
    private BuyListener listener;

    private void initViews(View parent) {
        buyButton = (Button) parent.findViewById(R.id.fslp_buy);
        closeButton = (ImageButton) parent.findViewById(R.id.fslp_close);
    }

    private void initListen() {
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog stays open; closing it after a purchase is up to the listener.
                listener.buyFs();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Named for closing the hosting screen rather than the dialog, and the dialog
                // itself takes no action here.
                listener.closeActivity();
            }
        });
    }

    private void initData() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A tap outside the window cancels the dialog without going through the listener.
        getDialog().setCanceledOnTouchOutside(true);
        View v = inflater.inflate(R.layout.dialog_pay_all, container, false);

        Window window = getDialog().getWindow();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background and zero decor padding let the layout's own background
        // reach both screen edges.
        window.setBackgroundDrawableResource(R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);

        // The window is centered, as wide as the screen, and only as tall as its content.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);

        // The views must be looked up before initListen, which dereferences both button fields.
        initViews(v);
        initListen();
        initData();
        return v;
    }

    /**
     * 购买与关闭按钮的点击回调
     */
    public interface BuyListener {
        public abstract void buyFs();

        public abstract void closeActivity();
    }

    public void setBuyClickListener(BuyListener listener) {
        this.listener = listener;
    }
}
