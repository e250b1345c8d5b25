/*
 * Full-screen guide overlay that closes when its background view is tapped. The window is sized to
 * the screen's pixel dimensions and anchored at the top centre.
 */
package com.velviria.fengshui.pass.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.velviria.fengshui.R;

public class BazhaiGuideDialog extends Dialog {

    /**
     * Casts context to Activity, so it must be given an Activity and not an application context.
     */
    public BazhaiGuideDialog(@NonNull Context context) {
        this(context, R.style.fslp_Zhizhufenxi_Dialog);
        setOwnerActivity((Activity) context);
    }

    public BazhaiGuideDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setOwnerActivity((Activity) context);
        setContentView(R.layout.dialog_bazhai_guide);
        findViewById(R.id.fslp_bazhai_guide_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        init();
    }

    /**
     * Sets the window to the display's full pixel width and height, pinned to the top and centred
     * horizontally.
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
}
