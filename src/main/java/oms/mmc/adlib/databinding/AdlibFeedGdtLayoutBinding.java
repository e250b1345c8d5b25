/*
 * Wraps the adlib_feed_gdt_layout tree in a binding with typed references to its RelativeLayout
 * root, three images and two text views. Creation always runs through bind, which looks up the
 * five ids in order and either builds the binding or throws naming the first id it could not find.
 */
package oms.mmc.adlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import oms.mmc.adlib.R;

public final class AdlibFeedGdtLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView adGdtIvIcon;

  @NonNull
  public final ImageView adGdtIvImg;

  @NonNull
  public final ImageView adGdtIvLogo;

  @NonNull
  public final TextView adGdtTvDesc;

  @NonNull
  public final TextView adGdtTvTitle;

  private AdlibFeedGdtLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView adGdtIvIcon, @NonNull ImageView adGdtIvImg,
      @NonNull ImageView adGdtIvLogo, @NonNull TextView adGdtTvDesc, @NonNull TextView adGdtTvTitle) {
    this.rootView = rootView;
    this.adGdtIvIcon = adGdtIvIcon;
    this.adGdtIvImg = adGdtIvImg;
    this.adGdtIvLogo = adGdtIvLogo;
    this.adGdtTvDesc = adGdtTvDesc;
    this.adGdtTvTitle = adGdtTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdlibFeedGdtLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdlibFeedGdtLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attachToParent is true, then attaches with addView, so a
    // non-null parent still provides layout params for the root.
    View root = inflater.inflate(R.layout.adlib_feed_gdt_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every found view must be of its field's type, since the generic result of findViewById is cast
   * at each assignment; a mismatched type throws ClassCastException instead of the missing-view
   * message.
   */
  @NonNull
  public static AdlibFeedGdtLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id in id.
    int id;
    missingId: {
      id = R.id.ad_gdt_iv_icon;
      ImageView adGdtIvIcon = rootView.findViewById(id);
      if (adGdtIvIcon == null) {
        break missingId;
      }

      id = R.id.ad_gdt_iv_img;
      ImageView adGdtIvImg = rootView.findViewById(id);
      if (adGdtIvImg == null) {
        break missingId;
      }

      id = R.id.ad_gdt_iv_logo;
      ImageView adGdtIvLogo = rootView.findViewById(id);
      if (adGdtIvLogo == null) {
        break missingId;
      }

      id = R.id.ad_gdt_tv_desc;
      TextView adGdtTvDesc = rootView.findViewById(id);
      if (adGdtTvDesc == null) {
        break missingId;
      }

      id = R.id.ad_gdt_tv_title;
      TextView adGdtTvTitle = rootView.findViewById(id);
      if (adGdtTvTitle == null) {
        break missingId;
      }

      // All five children exist when this runs, but the root cast can still fail if the top view
      // of the tree is not a RelativeLayout.
      return new AdlibFeedGdtLayoutBinding((RelativeLayout) rootView, adGdtIvIcon, adGdtIvImg,
          adGdtIvLogo, adGdtTvDesc, adGdtTvTitle);
    }
    // Example: with only ad_gdt_tv_desc absent, the first three lookups pass, id is set to
    // ad_gdt_tv_desc, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
