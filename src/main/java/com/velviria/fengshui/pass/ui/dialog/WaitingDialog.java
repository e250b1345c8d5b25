/*
 * Full-screen, non-cancelable loading dialog with a message text and a spinning image. The
 * animation is loaded in the constructor. It starts when the dialog's window is attached and is
 * cancelled when the window is detached.
 */
package com.velviria.fengshui.pass.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviria.fengshui.R;

public class WaitingDialog extends Dialog {

    private TextView messageView;
    private ImageView loadingPic;
    private Animation loadingAnim;

    /**
     * 封装Loading框架
     *
     * @param ctx
     */
    public WaitingDialog(Context ctx) {
        // Content is set before init and the lookups, so the window attributes and both views
        // exist before the animation is prepared.
        super(ctx, R.style.Eightcharacters_Bazi_Dialog);
        setContentView(R.layout.bazi_dialog_watting);
        init();
        messageView = findViewById(R.id.text_1);
        loadingPic = findViewById(R.id.watting_pic);
        startLoadingAnim(ctx);
        // 设置对话框不可点击外部或按返回键关闭
        setCancelAndOutSide(false);
    }

    //加载loading动画
    private void startLoadingAnim(Context ctx) {
        // 加载动画
        loadingAnim = AnimationUtils.loadAnimation(ctx, R.anim.loading_anim);
        // A linear interpolator keeps the loading animation at a constant speed with no easing.
        LinearInterpolator lir = new LinearInterpolator();
        loadingAnim.setInterpolator(lir);
    }

    /**
     * Returns the message TextView, not the whole dialog layout.
     */
    public View getView() {
        return messageView;
    }

    /**
     * Sizes the window to the screen's pixel width and height, anchored at the top centre.
     */
    public void init() {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        int screenH = metrics.heightPixels;
        int screenW = metrics.widthPixels;

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = screenH;
        layoutParams.width = screenW;
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

        getWindow().setAttributes(layoutParams);
    }

    /**
     * The animation is started here and not in the constructor, so it only runs while the dialog
     * is attached to a window.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loadingPic != null) {
            loadingPic.startAnimation(loadingAnim);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only an animation that has started is cancelled.
        if (loadingAnim != null && loadingAnim.hasStarted()) {
            loadingAnim.cancel();
        }
    }

    /**
     * 设置点击外部、返回键
     *
     * @param cancel
     */
    public void setCancelAndOutSide(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        setCancelable(cancel);
    }

    /**
     * 设置提示的文本
     *
     * @param id
     */
    public void setTextView(int id) {
        messageView.setText(id);
    }

    /**
     * A null or empty string is ignored, so the previous message stays on screen.
     */
    public void setTextView(String txt) {
        if (TextUtils.isEmpty(txt)) {
            return;
        }
        messageView.setText(txt);
    }
}
