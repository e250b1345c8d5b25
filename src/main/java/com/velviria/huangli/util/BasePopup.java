/*
 * Base for popups that fill the screen and slide a content view in from the bottom. The
 * constructor inflates the root, asks the subclass for its content, attaches it and creates a
 * focusable full-screen PopupWindow. Every show overload binds the content through bindContentView
 * right before showing, so the content is rebound on each show. A tap on the root dismisses the
 * popup with animation and then calls onDismissed.
 */
package com.velviria.huangli.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.velviria.huangli.R;

import oms.mmc.util.Logger;

public abstract class BasePopup {
    private LayoutInflater inflater;
    private ViewGroup rootView;
    private View contentView;
    private PopupWindow popupWindow;

    private Context context;

    private Animation inAnimation;

    private Animation outAnimation;

    protected abstract View createContentView(Context context, View contentView, LayoutInflater inflater);

    protected void onDismissed() {
    }

    protected View createRootView(Context context, LayoutInflater inflater) {
        return inflater.inflate(R.layout.alc_base_popwindow, null);
    }

    public void dismiss() {
        dismiss(true);
    }

    public Context getContext() {
        return context;
    }

    /**
     * The window is dismissed first, then the slide-out animation is started on the content view.
     */
    public void dismiss(boolean isAnimated) {
        popupWindow.dismiss();
        if (isAnimated) {
            contentView.startAnimation(outAnimation);
        }
    }

    protected abstract void bindContentView(Context context, View contentView);

    protected void addContentView(ViewGroup rootView, View contentView) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        rootView.addView(contentView, lp);
    }

    /**
     * createRootView and createContentView are called from this constructor, so subclass overrides
     * run before the subclass's own field initializers and must not rely on them.
     */
    public BasePopup(final Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        rootView = (ViewGroup) createRootView(context, inflater);
        // A subclass that returns null from createRootView makes construction fail.
        if (rootView == null) throw new RuntimeException("You must define a RootView.");

        contentView = createContentView(context, rootView, inflater);
        // Only root clicks run onDismissed; calling dismiss() directly does not.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                onDismissed();
            }
        });

        if (contentView != null) {
            addContentView(rootView, contentView);
        } else {
            // When no content is returned, nothing is attached, and animated show or dismiss would
            // then call startAnimation on a null view.
            Logger.w( "no conentview found");
        }

        inAnimation = AnimationUtils.loadAnimation(context, R.anim.oms_mmc_popup_in);
        outAnimation = AnimationUtils.loadAnimation(context, R.anim.oms_mmc_popup_out);
        // Focusable and matching the parent in both directions, so the popup takes input and
        // covers the whole window.
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A transparent background leaves only the inflated layouts visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Lets the popup window resize when the soft keyboard opens.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }


    public void show(View parent) {
        show(parent, true);
    }

    public void show(View parent, boolean isAnimated) {
        show(parent, 0, isAnimated);
    }


    public void show(View parent, int anchorPosition) {
        show(parent, anchorPosition, true);
    }

    /**
     * The anchorPosition value is not used; the popup is always placed at the bottom of the
     * parent's window with zero offset.
     */
    public void show(View parent, int anchorPosition, boolean isAnimated) {

        bindContentView(context, contentView);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        if (isAnimated) {
            contentView.startAnimation(inAnimation);
        }

    }
}
