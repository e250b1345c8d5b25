/*
 * Non-cancelable loading dialog whose image spins at a steady rate while it is shown. The view and
 * animator are built in the constructor, so the text can be changed or hidden before show. show
 * starts the rotation and dismiss cancels it.
 */
package com.velviria.fengshui.pass.ui.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velviria.fengshui.R;

public class LoadingDialog extends Dialog {

    private ObjectAnimator rotateAnimator;
    private Context context;
    private TextView loadingText;

    public LoadingDialog(Context context) {
        this(context, R.style.fslp_Zhizhufenxi_Dialog);
        this.context = context;
    }

    private void bindViews(View view) {
        ImageView loadingImage = view.findViewById(R.id.fslp_loading);
        loadingText = view.findViewById(R.id.fslp_tv_load);
        startRotation(loadingImage);
    }

    /**
     * The context field must be set before initView, because inflation uses it.
     */
    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initView();
    }

    private void startRotation(ImageView loadingImage) {
        // "Rotation" resolves to the view's setRotation, turning once from 0 to 360 degrees every
        // 1500 ms.
        rotateAnimator = ObjectAnimator.ofFloat(loadingImage, "Rotation", new float[]{0F, 360F}).setDuration(1500);
        // An identity interpolator gives constant speed, so repeated turns join without slowing at
        // each loop.
        rotateAnimator.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float v) {
                return v;
            }
        });
        // The rotation runs until it is cancelled in dismiss.
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
    }

    protected void initView() {
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Inflated with no parent; the wrap-content params are applied by setContentView.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_yqwload, null);
        bindViews(view);
        setContentView(view, param);
        // Back presses do not close it; only dismiss does.
        setCancelable(false);
    }

    public void setmTvLoadHide() {
        loadingText.setVisibility(View.GONE);
    }

    public void setContentText(String text) {
        loadingText.setText(text);
    }

    @Override
    public void show() {
        super.show();
        rotateAnimator.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling stops the infinite repeat; a later show starts again from 0 degrees.
        rotateAnimator.cancel();
    }
}
