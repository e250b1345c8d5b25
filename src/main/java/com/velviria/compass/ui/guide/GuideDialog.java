/*
 * Builds, but does not show, a dialog in the OMSMMCDialog style. A click on the guide text or a
 * touch outside closes it; the caller must call show.
 */
package com.velviria.compass.ui.guide;

import android.app.Activity;
import android.app.Dialog;

import com.velviria.fengshui.R;

/** The home screen's one-time guide: a dialog with the guide text that a touch closes. */
public class GuideDialog {

    public static Dialog create(Activity activity) {
        Dialog dialog = new Dialog(activity, R.style.OMSMMCDialog);
        dialog.setContentView(R.layout.layout_main_guide_oldmain);
        dialog.setCanceledOnTouchOutside(true);
        dialog.findViewById(R.id.fslp_main_guide_text).setOnClickListener(v -> dialog.dismiss());
        return dialog;
    }
}
