/*
 * Dialog that uses its own theme by default and, once init() is called, stretches its window to
 * the full display size, centered.
 */
package com.talvavan.mingdeng.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import com.talvavan.mingdeng.R;

public class DeclarationDialog extends Dialog {

    public DeclarationDialog(Context context) {
        this(context, R.style.qifu_declaration_dialog);
    }

    public DeclarationDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Reads the screen size in pixels at call time. The constructors never call it, so callers
     * must, and subclasses may override it to choose another size.
     */
    public void init() {
        DisplayMetrics mDisplayMetrics = getContext().getResources().getDisplayMetrics();
        int height = mDisplayMetrics.heightPixels;
        int width = mDisplayMetrics.widthPixels;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = height;
        params.width = width;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }
}
