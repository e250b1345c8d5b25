/*
 * A FrameLayout mask that inflates one layout holding a loading group, a failure group and an
 * empty group, and shows at most one of them at a time. Each instance setter makes the mask
 * visible and switches the three groups, while setSuccess only hides the mask. The static
 * setStatus pairs the mask with a separate content view, showing that content only for SUCCESS and
 * hiding it for every other state. The inflated layout must supply all three ids, since the
 * setters use the fields without null checks.
 */
package com.velviria.fengshui.pass.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velviria.fengshui.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LoadStateView extends FrameLayout {

    /**
     * State codes read by setStatus; LOADING, WAIT and any unknown value all take the default
     * branch and show the loading group.
     */
    public static final int LOADING = 1;
    public static final int FAIL = 2;
    public static final int NONE = 3;
    public static final int SUCCESS = 4;
    public static final int WAIT = 5;

    /**
     * Has no body listing allowed values, so it only labels the int state parameters.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LoadMaskState{

    }

    private ViewGroup loadingLayout;
    private ViewGroup failLayout;
    private ViewGroup noneLayout;

    public LoadStateView(Context context) {
        this(context,null);
    }

    public LoadStateView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LoadStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to this as root places the layout's children under the FrameLayout, so the
        // findViewById calls below can reach them.
        inflate(context, R.layout.luopan_loadstatus_view,this);

        loadingLayout = findViewById(R.id.luopan_wait_loading_layout);
        failLayout = findViewById(R.id.luopan_wait_fail_layout);
        noneLayout = findViewById(R.id.luopan_wait_none_layout);
    }

    public static void setStatus(View pContentView, LoadStateView loadStateView, @LoadMaskState int loadState) {
        setStatus(pContentView, loadStateView, loadState, null);
    }

    /**
     * With FAIL and a null listener the mask is left as it was, but the content view is still
     * hidden.
     */
    public static void setStatus(View pContentView, LoadStateView loadStateView, @LoadMaskState int loadState, View.OnClickListener listener) {

        switch (loadState) {
            case SUCCESS:
                loadStateView.setSuccess();
                pContentView.setVisibility(View.VISIBLE);
                // Returning here skips the GONE at the end, so success is the only state that
                // shows the content.
                return;
            case FAIL:
                if (null != listener) {
                    loadStateView.setFail(listener);
                }
                break;
            case NONE:
                loadStateView.setNone();
                break;
            default:
                loadStateView.setLoading();
                break;
        }

        pContentView.setVisibility(View.GONE);
    }

    public void setFail(OnClickListener onRetryListener) {
        setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.VISIBLE);
        // The whole failure group acts as the retry tap target.
        failLayout.setOnClickListener(onRetryListener);
        noneLayout.setVisibility(View.GONE);
    }

    public void setLoading() {
        setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        failLayout.setVisibility(View.GONE);
        noneLayout.setVisibility(View.GONE);
    }

    public void setNone() {
        setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.GONE);
        noneLayout.setVisibility(View.VISIBLE);
    }

    public void setSuccess() {
        // The child groups keep their last visibility, which is why every other setter sets all
        // three again.
        setVisibility(View.GONE);
    }
}
