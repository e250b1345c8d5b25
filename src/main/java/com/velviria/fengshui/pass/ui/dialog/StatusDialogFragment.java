/*
 * DialogFragment that forwards its show, cancel and dismiss events to an optional StatusListener.
 * Callers can track when the dialog is visible without subclassing it.
 */
package com.velviria.fengshui.pass.ui.dialog;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class StatusDialogFragment extends DialogFragment {

    StatusListener statusListener;

    /**
     * Also runs when the dialog is cancelled, so the listener then gets onCancel followed by
     * onDismiss.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (statusListener != null) statusListener.onCancel();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (statusListener != null) statusListener.onDismiss();
    }

    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * Only this show overload is wrapped. onShow is sent right after super.show returns, and other
     * ways of showing the fragment send no onShow.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        if (statusListener != null) statusListener.onShow();
    }

    public interface StatusListener {
        void onCancel();

        void onDismiss();

        void onShow();
    }
}
