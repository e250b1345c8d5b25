/*
 * Wraps the adlib_feed_adplatform_layout view tree in an object holding typed references to its
 * root and seven child views. Both inflate overloads build the tree and pass its root to bind.
 * bind can also wrap a tree inflated elsewhere, and it is the only path to the private
 * constructor.
 */
package oms.mmc.adlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import oms.mmc.adlib.R;

public final class AdlibFeedAdplatformLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView adAdvieIvLogo;

  @NonNull
  public final FrameLayout adAdviewFlContainer;

  @NonNull
  public final ImageView adAdviewIvIcon;

  @NonNull
  public final ImageView adAdviewIvImg;

  @NonNull
  public final RelativeLayout adAdviewRlNormalLayout;

  @NonNull
  public final TextView adAdviewTvDesc;

  @NonNull
  public final TextView adAdviewTvTitle;

  private AdlibFeedAdplatformLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView adAdvieIvLogo, @NonNull FrameLayout adAdviewFlContainer,
      @NonNull ImageView adAdviewIvIcon, @NonNull ImageView adAdviewIvImg,
      @NonNull RelativeLayout adAdviewRlNormalLayout, @NonNull TextView adAdviewTvDesc,
      @NonNull TextView adAdviewTvTitle) {
    this.rootView = rootView;
    this.adAdvieIvLogo = adAdvieIvLogo;
    this.adAdviewFlContainer = adAdviewFlContainer;
    this.adAdviewIvIcon = adAdviewIvIcon;
    this.adAdviewIvImg = adAdviewIvImg;
    this.adAdviewRlNormalLayout = adAdviewRlNormalLayout;
    this.adAdviewTvDesc = adAdviewTvDesc;
    this.adAdviewTvTitle = adAdviewTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater cannot resolve the root's layout_ attributes, so the caller must
   * set layout params when adding the view.
   */
  @NonNull
  public static AdlibFeedAdplatformLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdlibFeedAdplatformLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; a non-null parent only supplies layout params, and addView
    // below does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.adlib_feed_adplatform_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the seven children in field order and returns only when all of them exist. Each found
   * view must also match its field type, since findViewById casts its result to the assigned type.
   */
  @NonNull
  public static AdlibFeedAdplatformLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id in id.
    int id;
    missingId: {
      id = R.id.ad_advie_iv_logo;
      ImageView adAdvieIvLogo = rootView.findViewById(id);
      if (adAdvieIvLogo == null) {
        break missingId;
      }

      id = R.id.ad_adview_fl_container;
      FrameLayout adAdviewFlContainer = rootView.findViewById(id);
      if (adAdviewFlContainer == null) {
        break missingId;
      }

      id = R.id.ad_adview_iv_icon;
      ImageView adAdviewIvIcon = rootView.findViewById(id);
      if (adAdviewIvIcon == null) {
        break missingId;
      }

      id = R.id.ad_adview_iv_img;
      ImageView adAdviewIvImg = rootView.findViewById(id);
      if (adAdviewIvImg == null) {
        break missingId;
      }

      id = R.id.ad_adview_rl_normal_layout;
      RelativeLayout adAdviewRlNormalLayout = rootView.findViewById(id);
      if (adAdviewRlNormalLayout == null) {
        break missingId;
      }

      id = R.id.ad_adview_tv_desc;
      TextView adAdviewTvDesc = rootView.findViewById(id);
      if (adAdviewTvDesc == null) {
        break missingId;
      }

      id = R.id.ad_adview_tv_title;
      TextView adAdviewTvTitle = rootView.findViewById(id);
      if (adAdviewTvTitle == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded, so a root that is not a
      // RelativeLayout fails with ClassCastException rather than with the missing-view message.
      return new AdlibFeedAdplatformLayoutBinding((RelativeLayout) rootView, adAdvieIvLogo,
          adAdviewFlContainer, adAdviewIvIcon, adAdviewIvImg, adAdviewRlNormalLayout,
          adAdviewTvDesc, adAdviewTvTitle);
    }
    // getResourceName gives the name in package:type/entry form. Example: if both the icon and the
    // title are missing, id still holds ad_adview_iv_icon when the block is left, so the message
    // names only that one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
