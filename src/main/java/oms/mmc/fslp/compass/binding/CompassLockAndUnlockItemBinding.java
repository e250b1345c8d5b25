/*
 * Base binding for the item_compass_lock_and_unlock layout: it holds references to the layout's
 * text view and two image views, plus three bindable variables (activity, compass item,
 * placeholder). The static inflate and bind methods create or attach a binding through
 * ViewDataBinding, using the default component when none is given. The getters return the stored
 * fields as they are. The setters are abstract, so a subclass such as CompassIconItemBinding
 * stores the value, marks it changed and requests a rebind.
 */
package oms.mmc.fslp.compass.binding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velviria.fengshui.pass.module.bean.CompassBean;

import oms.mmc.fslp.compass.R;

public abstract class CompassLockAndUnlockItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvText;

  @NonNull
  public final AppCompatImageView vCompassIconCoverIv;

  @NonNull
  public final AppCompatImageView vCompassIconIv;

  @Bindable
  protected Activity mActivity;

  @Bindable
  protected CompassBean mItem;

  @Bindable
  protected Integer mPlaceHolder;

  /**
   * The view arguments come in the order text, cover image, icon image; subclasses must pass them
   * in this order to match the final fields.
   */
  protected CompassLockAndUnlockItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvText, AppCompatImageView vCompassIconCoverIv,
      AppCompatImageView vCompassIconIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvText = tvText;
    this.vCompassIconCoverIv = vCompassIconCoverIv;
    this.vCompassIconIv = vCompassIconIv;
  }

  public abstract void setActivity(@Nullable Activity activity);

  @Nullable
  public Activity getActivity() {
    return mActivity;
  }

  public abstract void setItem(@Nullable CompassBean item);

  @Nullable
  public CompassBean getItem() {
    return mItem;
  }

  public abstract void setPlaceHolder(@Nullable Integer placeHolder);

  @Nullable
  public Integer getPlaceHolder() {
    return mPlaceHolder;
  }

  @NonNull
  public static CompassLockAndUnlockItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, as the four-argument overload below does with a null root and
    // attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CompassLockAndUnlockItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CompassLockAndUnlockItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_compass_lock_and_unlock, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CompassLockAndUnlockItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_compass_lock_and_unlock, null, false, component);
  }

  public static CompassLockAndUnlockItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CompassLockAndUnlockItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever ViewDataBinding.bind returns for this layout id, so it fails if the view was
    // not inflated from this layout.
    return (CompassLockAndUnlockItemBinding)ViewDataBinding.bind(component, view, R.layout.item_compass_lock_and_unlock);
  }
}
