/*
 * Wraps a plain Dialog holding a loading image that spins while the dialog is shown. show starts
 * the rotation before showing the dialog. Both dismiss and the dialog's dismiss listener cancel
 * it, so the animator stops however the dialog closes, including a back-key cancel.
 */
package com.talvavan.mingdeng.view;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.talvavan.mingdeng.R;

public class LoadingDialog {

    Dialog dialog;
    private ObjectAnimator rotateAnimator;

    public LoadingDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.lingji_loading_layout, null);
        dialog = new Dialog(context, R.style.LingJiWaitDialog);
        dialog.setContentView(view);
        // Catches dismissals that skip this class's dismiss, such as a cancel by back key or
        // outside touch.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (rotateAnimator != null) {
                    rotateAnimator.cancel();
                }
            }
        });



        ImageView loadingImageView = (ImageView) view.findViewById(R.id.loading_circle_iv);
        setupRotation(loadingImageView);
    }

    /**
     * One turn from 0 to 360 degrees every 1500 ms, repeated without end. The identity
     * interpolator keeps the speed constant, so turns join without easing in or out.
     */
    private void setupRotation(ImageView loadingImageView) {
        /**
         * ofFloat(Object target, String propertyName, float ... values)
         *第一个参数是一个对象，就是谁来执行这个动画
         *第二个参数是一个字符串，这个字符串就是一个属性动画的名称，也就是你想对对象的那个属性执行动画操作
         *后面是你这个属性变化的值，上面我设置从0-360
         */
        rotateAnimator = ObjectAnimator.ofFloat(loadingImageView, "Rotation", new float[]{0.0F, 360.0F}).setDuration(1500);
        rotateAnimator.setInterpolator(new Interpolator() {
            //自定义插值器
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
    }


    public void dismiss() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        dialog.dismiss();
    }

    /**
     * Sets both back-key and outside-touch cancelling, while setCancelable below changes only the
     * back key.
     */
    public void setAnyCancelable(boolean isAnyCancelable){
        if(dialog != null){
            dialog.setCancelable(isAnyCancelable);
            dialog.setCanceledOnTouchOutside(isAnyCancelable);
        }
    }
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void setCancelable(boolean isCancelable) {
        if(dialog != null){
            dialog.setCancelable(isCancelable);
        }
    }

    public void show() {
        if (rotateAnimator != null) {
            rotateAnimator.start();
        }
        if(dialog != null) {
            dialog.show();
        }
    }
}
