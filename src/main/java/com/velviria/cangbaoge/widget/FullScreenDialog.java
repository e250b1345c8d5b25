/*
 * Dialog whose init stretches its window to the full display size in pixels and centres it; the
 * one-argument constructor applies a default theme.
 */
package com.velviria.cangbaoge.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.velviria.cangbaoge.R;

public class FullScreenDialog extends Dialog {

    public FullScreenDialog(@NonNull Context context) {
        this(context, R.style.shengpin_declaration_dialog);
    }

    public FullScreenDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Reads the display metrics at call time, so a 1080x1920 screen gives a 1080-wide, 1920-high
     * window; the size is not reapplied on later changes.
     */
    public void init(){
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        int width = dm.widthPixels;

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = height;
        lp.width = width;
        lp.gravity = Gravity.CENTER;

        getWindow().setAttributes(lp);
    }
}
