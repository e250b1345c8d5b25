/*
 * A non-cancelable, centred loading dialog that shows the base_loading layout on a transparent,
 * wrap-content window, with an optional text label. The constructor sets the content view before
 * anything else, so setLoadingText can find its label as soon as the dialog is built.
 */
package com.velviria.fengshui.lib_base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velviria.fengshui.lib_base.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(@NonNull Context context) {
        this(context, R.style.baseCustomDialog);
    }

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.base_loading);
        setupWindow();
        // Neither touching outside nor pressing back dismisses the dialog, so the caller must
        // always dismiss it explicitly.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void setupWindow() {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Wrap-content in both directions with centre gravity sizes the window to the layout and
        // keeps it in the middle of the screen.
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        Window window = getWindow();
        window.setAttributes(attributes);
        window.setBackgroundDrawableResource(R.color.oms_mmc_transparent);
    }

    public static LoadingDialog newInstance(Activity activity) {
        return new LoadingDialog(activity);
    }

    /**
     * Null or empty text makes the label GONE, so it takes no space; any other text is set and the
     * label is shown. It returns this, so it can be chained after newInstance and before show.
     */
    public LoadingDialog setLoadingText(String text) {
        int viewGone;
        TextView viewById = findViewById(R.id.base_loading_text);
        if (TextUtils.isEmpty(text)) {
            viewGone = View.GONE;
        } else {
            viewGone = View.VISIBLE;
            viewById.setText(text);
        }
        viewById.setVisibility(viewGone);
        return this;
    }

}
