/*
 * Declares the view fields and the CompassHelpViewModel variable for the
 * R.layout.activity_compass_help layout. It also gives static factories that either inflate that
 * layout or attach to a view already inflated from it. Subclasses supply setVm and the binding
 * logic, and the constructor only stores the views they pass in.
 */
package oms.mmc.fslp.compass.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velviria.fengshui.pass.view.FslpBannerView;

import oms.mmc.fastlist.view.TopBarView;
import oms.mmc.fslp.compass.R;
import oms.mmc.fslp.compass.viewmodel.CompassHelpViewModel;

public abstract class CompassHelpBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final LinearLayout linearLayout2;

    @NonNull
    public final LinearLayout linearLayout3;

    @NonNull
    public final FslpBannerView vHelpAdBanner;

    @NonNull
    public final TopBarView vTopBarView;

    /**
     * Written by the subclass's setVm; getVm returns whatever was last set, or null before that.
     */
    @Bindable
    protected CompassHelpViewModel vm;

    protected CompassHelpBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, FslpBannerView vHelpAdBanner, TopBarView vTopBarView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.linearLayout = linearLayout;
        this.linearLayout2 = linearLayout2;
        this.linearLayout3 = linearLayout3;
        this.vHelpAdBanner = vHelpAdBanner;
        this.vTopBarView = vTopBarView;
    }

    public abstract void setVm(@Nullable CompassHelpViewModel vm);

    @Nullable
    public CompassHelpViewModel getVm() {
        return vm;
    }

    /**
     * The non-deprecated factories pass DataBindingUtil.getDefaultComponent() to the deprecated
     * overloads that take an explicit component.
     */
    @NonNull
    public static CompassHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CompassHelpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Attaches to a view already inflated from activity_compass_help instead of inflating a new
     * one.
     */
    public static CompassHelpBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CompassHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_compass_help, root, attachToRoot, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static CompassHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // This overload never attaches the new view to a parent: it passes a null parent and
        // false.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_compass_help, null, false, bindingComponent);
    }

    @Deprecated
    public static CompassHelpBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (CompassHelpBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_compass_help);
    }
}
