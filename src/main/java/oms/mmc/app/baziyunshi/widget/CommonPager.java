/*
 * A FrameLayout that shows a page's data once it has loaded. show clears the children and calls
 * loadData. On SUCCEED it adds createLoadedView filling the frame; otherwise it adds a centred
 * error text. Subclasses supply both abstract methods, and show runs them on the calling thread.
 */
package oms.mmc.app.baziyunshi.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import oms.mmc.app.baziyunshi.R;

/**
 * A page that loads its data and then shows either the loaded view or an error text (a tap on it loads again).
 * It loads when it is first attached or when show() is called; show() loads again, so a page shows a new state
 * (such as a purchase) at once.
 */
public abstract class CommonPager extends FrameLayout {

    public enum LoadResult {
        SUCCEED, ERROR
    }

    private boolean loaded;

    public CommonPager(Context context) {
        super(context);
    }

    public abstract View createLoadedView();

    public abstract LoadResult loadData();

    public void show() {
        // loaded is set before loading so that onAttachedToWindow, which checks it, does not load
        // a second time after an explicit show.
        loaded = true;
        removeAllViews();
        if (loadData() == LoadResult.SUCCEED) {
            View view = createLoadedView();
            // A View can have only one parent, and addView throws if it already has one. A view
            // kept from an earlier show is therefore detached first.
            if (view.getParent() instanceof FrameLayout) {
                ((FrameLayout) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            TextView error = new TextView(getContext());
            error.setGravity(Gravity.CENTER);
            error.setText(R.string.eightcharacters_load_error);
            error.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A retry runs the whole of show again, which removes this error text.
                    show();
                }
            });
            addView(error, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only the first attach loads; detaching and attaching again keeps the current content.
        if (!loaded) {
            show();
        }
    }
}
