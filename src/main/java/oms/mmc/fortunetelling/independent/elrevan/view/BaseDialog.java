/*
 * Gives dialogs a window with no title that closes on a touch outside it, set up by calling init.
 */
package oms.mmc.fortunetelling.independent.elrevan.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * A plain dialog without the system title, for the module's own dialog layouts.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    /**
     * Call this before setContentView, because requestWindowFeature fails once the window has
     * content.
     */
    public void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }
}
