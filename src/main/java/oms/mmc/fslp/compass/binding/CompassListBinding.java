/*
 * Base type for the data binding of the compass list layout. It exposes that layout's views as
 * final typed fields and holds a bindable view-model slot, while a subclass does the actual
 * wiring. Callers get an instance through the inflate or bind factories, which all hand off to
 * ViewDataBinding with R.layout.fragment_compass_list. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() instead. A caller supplies the view model with setVm, and
 * getVm reads the protected mViewModel field that subclasses share.
 */
package oms.mmc.fslp.compass.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.lib_base.view.CompassView;

import oms.mmc.fslp.compass.R;
import oms.mmc.fslp.compass.viewmodel.CompassListViewModel;

/**
 * Abstract because setVm has no body here, so only a subclass can be instantiated; the constructor
 * is protected for the same reason.
 */
public abstract class CompassListBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton vChangeCompassView;

  @NonNull
  public final FrameLayout vCompassAdListFragment;

  @NonNull
  public final AppCompatTextView vCompassAnswerLook;

  @NonNull
  public final AppCompatImageView vCompassBackIcon;

  @NonNull
  public final AppCompatImageView vCompassBottomBg;

  @NonNull
  public final ConstraintLayout vCompassBottomLayout;

  @NonNull
  public final AppCompatTextView vCompassDirection;

  @NonNull
  public final AppCompatImageView vCompassDirectionBg;

  @NonNull
  public final AppCompatTextView vCompassExit;

  @NonNull
  public final AppCompatImageView vCompassFullScreen;

  @NonNull
  public final AppCompatTextView vCompassHelp;

  @NonNull
  public final AppCompatImageView vCompassHelpBg;

  @NonNull
  public final AppCompatTextView vCompassHelpTitle;

  @NonNull
  public final ConstraintLayout vCompassInfoL;

  @NonNull
  public final AppCompatTextView vCompassLevelChuiZhiTv;

  @NonNull
  public final AppCompatTextView vCompassLevelTv;

  @NonNull
  public final RecyclerView vCompassList;

  @NonNull
  public final AppCompatImageView vCompassLock;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vCompassMeasureHelper;

  @NonNull
  public final AppCompatTextView vCompassPosition;

  @NonNull
  public final AppCompatImageView vCompassScaleBigger;

  @NonNull
  public final AppCompatImageView vCompassScaleSmaller;

  @NonNull
  public final TextView vCompassShiJingTip;

  @NonNull
  public final AppCompatTextView vCompassTitle;

  /**
   * Custom compass widget from the shared base library, bound like any other view.
   */
  @NonNull
  public final CompassView vCompassView;

  @Bindable
  protected CompassListViewModel mViewModel;

  /**
   * Receives every view already resolved and only stores them, with no lookups or null checks of
   * its own.
   */
  protected CompassListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton vChangeCompassView, FrameLayout vCompassAdListFragment,
      AppCompatTextView vCompassAnswerLook, AppCompatImageView vCompassBackIcon,
      AppCompatImageView vCompassBottomBg, ConstraintLayout vCompassBottomLayout,
      AppCompatTextView vCompassDirection, AppCompatImageView vCompassDirectionBg,
      AppCompatTextView vCompassExit, AppCompatImageView vCompassFullScreen,
      AppCompatTextView vCompassHelp, AppCompatImageView vCompassHelpBg,
      AppCompatTextView vCompassHelpTitle, ConstraintLayout vCompassInfoL,
      AppCompatTextView vCompassLevelChuiZhiTv, AppCompatTextView vCompassLevelTv,
      RecyclerView vCompassList, AppCompatImageView vCompassLock, View vCompassMeasureHelper,
      AppCompatTextView vCompassPosition, AppCompatImageView vCompassScaleBigger,
      AppCompatImageView vCompassScaleSmaller, TextView vCompassShiJingTip,
      AppCompatTextView vCompassTitle, CompassView vCompassView) {
    // The component, root and local field count go to ViewDataBinding unchanged before any view
    // field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.vChangeCompassView = vChangeCompassView;
    this.vCompassAdListFragment = vCompassAdListFragment;
    this.vCompassAnswerLook = vCompassAnswerLook;
    this.vCompassBackIcon = vCompassBackIcon;
    this.vCompassBottomBg = vCompassBottomBg;
    this.vCompassBottomLayout = vCompassBottomLayout;
    this.vCompassDirection = vCompassDirection;
    this.vCompassDirectionBg = vCompassDirectionBg;
    this.vCompassExit = vCompassExit;
    this.vCompassFullScreen = vCompassFullScreen;
    this.vCompassHelp = vCompassHelp;
    this.vCompassHelpBg = vCompassHelpBg;
    this.vCompassHelpTitle = vCompassHelpTitle;
    this.vCompassInfoL = vCompassInfoL;
    this.vCompassLevelChuiZhiTv = vCompassLevelChuiZhiTv;
    this.vCompassLevelTv = vCompassLevelTv;
    this.vCompassList = vCompassList;
    this.vCompassLock = vCompassLock;
    this.vCompassMeasureHelper = vCompassMeasureHelper;
    this.vCompassPosition = vCompassPosition;
    this.vCompassScaleBigger = vCompassScaleBigger;
    this.vCompassScaleSmaller = vCompassScaleSmaller;
    this.vCompassShiJingTip = vCompassShiJingTip;
    this.vCompassTitle = vCompassTitle;
    this.vCompassView = vCompassView;
  }

  /**
   * Left abstract so the subclass decides how a new view model is stored and which bound
   * expressions refresh; null is accepted.
   */
  public abstract void setVm(@Nullable CompassListViewModel vm);

  @Nullable
  public CompassListViewModel getVm() {
    return mViewModel;
  }

  @NonNull
  public static CompassListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Non-deprecated entry point that behaves like the four-argument overload, using the default
    // binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CompassListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The two deprecated overloads differ from the ones above only in taking an explicit component.
   */
  @NonNull
  @Deprecated
  public static CompassListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_compass_list and returns its binding. attachToRoot is
    // passed through, so attaching is left to the library.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_compass_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CompassListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and no attachment, mirroring the single-argument overload above.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_compass_list, null, false, component);
  }

  public static CompassListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CompassListBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to create for the view, and the cast narrows
    // the general ViewDataBinding result to this type.
    return (CompassListBinding)bind(component, view, R.layout.fragment_compass_list);
  }
}
