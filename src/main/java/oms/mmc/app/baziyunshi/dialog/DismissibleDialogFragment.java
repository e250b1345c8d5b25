/*
 * A DialogFragment that reports each of its dismissals to one optional callback set through
 * setDialogStatusListener.
 */
package oms.mmc.app.baziyunshi.dialog;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

public class DismissibleDialogFragment extends DialogFragment {

    private DismissListener dismissListener;

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The superclass's dismissal handling runs first; with no listener set, dismissal happens
        // without any callback.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public void setDialogStatusListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface DismissListener {
        void onDismiss();
    }
}
