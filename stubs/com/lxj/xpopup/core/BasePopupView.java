/* Stand-in for XPopup's com.lxj.xpopup.core.BasePopupView (the maker's fork, called by its
   obfuscated hook names): a full-screen view shown in a dialog window over a backdrop, dimmed unless the builder says not.
   The first show builds the content and calls q() (on create); t() runs once it is shown, r()
   once it is dismissed, then the OnDismissListener. Back and a tap on the backdrop dismiss it
   unless the XPopup.Builder turned that off. */
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupStatus;

public class BasePopupView extends FrameLayout {

    private static final int SHADOW = Color.argb(0x7f, 0, 0, 0);

    private PopupStatus popupStatus = PopupStatus.Dismiss;
    private boolean created;
    private boolean dismissOnBackPressed = true;
    private boolean dismissOnTouchOutside = true;
    private Dialog dialog;
    private OnDismissListener onDismissListener;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(SHADOW);
        setOnClickListener(v -> {
            if (this.dismissOnTouchOutside) dismiss();
        });
    }

    /** The layout of the popup's content; 0 means none. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Builds the content views; called once, before the first show. */
    protected void initPopupContent() {
    }

    /** On create: the content views exist (the obfuscated name of onCreate). */
    protected void q() {
    }

    /** On create, under its plain name: runs q(). */
    protected void onCreate() {
        q();
    }

    /** On dismiss. */
    protected void r() {
    }

    /** On show. */
    protected void t() {
    }

    public void setPopupRules(boolean onBackPressed, boolean onTouchOutside, boolean hasShadowBg) {
        this.dismissOnBackPressed = onBackPressed;
        this.dismissOnTouchOutside = onTouchOutside;
        setBackgroundColor(hasShadowBg ? SHADOW : Color.TRANSPARENT);
    }

    public PopupStatus getPopupStatus() {
        return popupStatus;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    /** Shows this popup with the builder's defaults; popups that need other rules override it. */
    public void showNow() {
        new XPopup.Builder(getContext()).asCustom(this).show();
    }

    public BasePopupView show() {
        if (popupStatus == PopupStatus.Show || popupStatus == PopupStatus.Showing) {
            return this;
        }
        if (!created) {
            created = true;
            initPopupContent();
            onCreate();
        }
        popupStatus = PopupStatus.Showing;
        dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        dialog.setContentView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        dialog.setCancelable(dismissOnBackPressed);
        dialog.setOnCancelListener(d -> dismiss());
        final Dialog shown = dialog;
        dialog.setOnDismissListener(d -> onDialogDismissed(shown));
        dialog.show();
        // No show animation here: the status becomes Show and t() runs one message-loop turn after
        // dialog.show(), whereas the library stays in Showing until its show animation ends.
        post(() -> {
            if (popupStatus == PopupStatus.Showing && dialog == shown) {
                popupStatus = PopupStatus.Show;
                t();
            }
        });
        return this;
    }

    public void dismiss() {
        if (popupStatus == PopupStatus.Dismiss || popupStatus == PopupStatus.Dismissing || dialog == null) {
            return;
        }
        // No dismiss animation either: Dismiss, r() and the listener follow as soon as the
        // dialog's dismiss callback runs, whereas the library first plays its dismiss animation.
        popupStatus = PopupStatus.Dismissing;
        dialog.dismiss();
    }

    private void onDialogDismissed(Dialog which) {
        if (which != dialog) return;
        dialog = null;
        popupStatus = PopupStatus.Dismiss;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        r();
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
