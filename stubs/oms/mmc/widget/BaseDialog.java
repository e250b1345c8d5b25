/* Stand-in for the maker's UI SDK class oms.mmc.widget.BaseDialog: a dialog without a title whose
 * window is transparent, so the caller's content layout draws its own card. */
package oms.mmc.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        init();
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    /** Sets the dialog's content view. */
    public void setContent(View content) {
        setContentView(content);
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
