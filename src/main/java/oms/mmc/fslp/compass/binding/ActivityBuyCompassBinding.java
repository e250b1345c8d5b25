/*
 * Holds typed references to the views of the activity_buy_compass layout, plus a bindable view
 * model. Its static helpers either inflate that layout or attach to a view already inflated from
 * it. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.activity_buy_compass, and both bind overloads go through ViewDataBinding.bind. The
 * concrete binding object therefore comes from the registered mapper. The constructor only stores
 * the views it is given, and setVm is left abstract for the concrete subclass.
 */
package oms.mmc.fslp.compass.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import oms.mmc.fastlist.view.TopBarView;
import oms.mmc.fslp.compass.R;
import oms.mmc.fslp.compass.viewmodel.BuyCompassViewModel;

/**
 * The class is abstract, so callers get an instance only through inflate or bind.
 */
public abstract class ActivityBuyCompassBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout multiImageLayout;

  @NonNull
  public final AppCompatImageView vBuyCompassBigIcon;

  @NonNull
  public final AppCompatImageView vBuyCompassCover;

  @NonNull
  public final AppCompatTextView vBuyCompassDesc;

  @NonNull
  public final AppCompatImageView vBuyCompassJiaZhaiPanText;

  @NonNull
  public final AppCompatTextView vBuyCompassOpenFree;

  @NonNull
  public final AppCompatTextView vBuyCompassOpenPayPage;

  @NonNull
  public final AppCompatImageView vBuyCompassSanHePanText;

  @NonNull
  public final AppCompatImageView vBuyCompassSanYuanPanText;

  @NonNull
  public final AppCompatImageView vBuyCompassTitle;

  @NonNull
  public final AppCompatImageView vBuyCompassTypeAlipay;

  @NonNull
  public final AppCompatImageView vBuyCompassTypeWechat;

  @NonNull
  public final ImageView vCompassListImg;

  @NonNull
  public final ImageView vCompassSubscribeBtn;

  @NonNull
  public final ImageView vCompassSubscribeBtnTuijian;

  @NonNull
  public final ConstraintLayout vPayChoosePermanent;

  @NonNull
  public final ConstraintLayout vPayChooseSubscribe;

  @NonNull
  public final ImageView vPermanentBtn;

  @NonNull
  public final ImageView vPermanentBtnTuijian;

  @NonNull
  public final TextView vPermanentPriceTv;

  @NonNull
  public final TextView vPermanentTipTv;

  @NonNull
  public final TextView vSubscribePriceTv;

  @NonNull
  public final TextView vSubscribeTipTv;

  /**
   * A ConstraintLayout Group sets the visibility of all the views it references at once.
   */
  @NonNull
  public final Group vSubscribeUnlockGroup;

  @NonNull
  public final TopBarView vTopBarView;

  @Bindable
  protected BuyCompassViewModel vm;

  protected ActivityBuyCompassBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout multiImageLayout, AppCompatImageView vBuyCompassBigIcon,
      AppCompatImageView vBuyCompassCover, AppCompatTextView vBuyCompassDesc,
      AppCompatImageView vBuyCompassJiaZhaiPanText, AppCompatTextView vBuyCompassOpenFree,
      AppCompatTextView vBuyCompassOpenPayPage, AppCompatImageView vBuyCompassSanHePanText,
      AppCompatImageView vBuyCompassSanYuanPanText, AppCompatImageView vBuyCompassTitle,
      AppCompatImageView vBuyCompassTypeAlipay, AppCompatImageView vBuyCompassTypeWechat,
      ImageView vCompassListImg, ImageView vCompassSubscribeBtn,
      ImageView vCompassSubscribeBtnTuijian, ConstraintLayout vPayChoosePermanent,
      ConstraintLayout vPayChooseSubscribe, ImageView vPermanentBtn,
      ImageView vPermanentBtnTuijian, TextView vPermanentPriceTv, TextView vPermanentTipTv,
      TextView vSubscribePriceTv, TextView vSubscribeTipTv, Group vSubscribeUnlockGroup,
      TopBarView vTopBarView) {
    // _localFieldCount tells the base class how many observable fields this binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.multiImageLayout = multiImageLayout;
    this.vBuyCompassBigIcon = vBuyCompassBigIcon;
    this.vBuyCompassCover = vBuyCompassCover;
    this.vBuyCompassDesc = vBuyCompassDesc;
    this.vBuyCompassJiaZhaiPanText = vBuyCompassJiaZhaiPanText;
    this.vBuyCompassOpenFree = vBuyCompassOpenFree;
    this.vBuyCompassOpenPayPage = vBuyCompassOpenPayPage;
    this.vBuyCompassSanHePanText = vBuyCompassSanHePanText;
    this.vBuyCompassSanYuanPanText = vBuyCompassSanYuanPanText;
    this.vBuyCompassTitle = vBuyCompassTitle;
    this.vBuyCompassTypeAlipay = vBuyCompassTypeAlipay;
    this.vBuyCompassTypeWechat = vBuyCompassTypeWechat;
    this.vCompassListImg = vCompassListImg;
    this.vCompassSubscribeBtn = vCompassSubscribeBtn;
    this.vCompassSubscribeBtnTuijian = vCompassSubscribeBtnTuijian;
    this.vPayChoosePermanent = vPayChoosePermanent;
    this.vPayChooseSubscribe = vPayChooseSubscribe;
    this.vPermanentBtn = vPermanentBtn;
    this.vPermanentBtnTuijian = vPermanentBtnTuijian;
    this.vPermanentPriceTv = vPermanentPriceTv;
    this.vPermanentTipTv = vPermanentTipTv;
    this.vSubscribePriceTv = vSubscribePriceTv;
    this.vSubscribeTipTv = vSubscribeTipTv;
    this.vSubscribeUnlockGroup = vSubscribeUnlockGroup;
    this.vTopBarView = vTopBarView;
  }

  /**
   * Implemented by the concrete binding; null is an accepted argument.
   */
  public abstract void setVm(@Nullable BuyCompassViewModel vm);

  @Nullable
  public BuyCompassViewModel getVm() {
    return vm;
  }

  @NonNull
  public static ActivityBuyCompassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent. As with any LayoutInflater call,
    // attachToRoot set to true needs a non-null root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBuyCompassBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root view is not attached and gets no layout params from a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBuyCompassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the fixed layout id and passes the result to the data binding
    // mapper, which builds the binding.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_buy_compass, 
                      root,attachToRoot,
                      component);
  }

  @Deprecated
  @NonNull
  public static ActivityBuyCompassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_buy_compass, 
                      null,false,
                      component);
  }

  /**
   * The view must be the root of an activity_buy_compass layout; the mapper throws if its tag is
   * missing or is not "layout/activity_buy_compass_0".
   */
  public static ActivityBuyCompassBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBuyCompassBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds when the mapper returns a subclass of this type for this layout id.
    return (ActivityBuyCompassBinding)ViewDataBinding.bind(component, view, R.layout.activity_buy_compass);
  }
}
