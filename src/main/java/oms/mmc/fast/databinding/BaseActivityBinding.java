/*
 * Inflates base_activity and keeps its root frame and the base_container frame as fields; inflate
 * is the only way to build one.
 */
package oms.mmc.fast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import oms.mmc.fast.R;

/**
 * View binding of base_activity: the frame that BaseCommonActivity loads its root fragment into.
 */
public final class BaseActivityBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout baseContainer;

    private BaseActivityBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout baseContainer) {
        this.rootView = rootView;
        this.baseContainer = baseContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BaseActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller places the root view itself.
        View root = inflater.inflate(R.layout.base_activity, null, false);
        // The layout's root must be a FrameLayout, or the cast throws.
        return new BaseActivityBinding((FrameLayout) root, root.findViewById(R.id.base_container));
    }
}
