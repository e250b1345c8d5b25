/*
 * Wraps the adlib_feed_hw_normal tree, rooted at a NativeView, in a binding with typed references
 * to its button, three text views, a MediaView and three RelativeLayouts. bind looks up eight ids
 * in order and throws naming the first one missing. nativeVideoView is not looked up; it is the
 * root itself, so it and getRoot return the same object.
 */
package oms.mmc.adlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.huawei.hms.ads.nativead.MediaView;
import com.huawei.hms.ads.nativead.NativeView;

import oms.mmc.adlib.R;

public final class AdlibFeedHwNormalBinding implements ViewBinding {
  @NonNull
  private final NativeView rootView;

  @NonNull
  public final Button adCallToAction;

  @NonNull
  public final TextView adFlag;

  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final TextView adSource;

  @NonNull
  public final TextView adTitle;

  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final RelativeLayout leftBottomView;

  /**
   * Same object as rootView, because bind assigns the cast root here instead of searching for a
   * child.
   */
  @NonNull
  public final NativeView nativeVideoView;

  @NonNull
  public final RelativeLayout rightBottomView;

  private AdlibFeedHwNormalBinding(@NonNull NativeView rootView, @NonNull Button adCallToAction,
      @NonNull TextView adFlag, @NonNull MediaView adMedia, @NonNull TextView adSource,
      @NonNull TextView adTitle, @NonNull RelativeLayout background,
      @NonNull RelativeLayout leftBottomView, @NonNull NativeView nativeVideoView,
      @NonNull RelativeLayout rightBottomView) {
    this.rootView = rootView;
    this.adCallToAction = adCallToAction;
    this.adFlag = adFlag;
    this.adMedia = adMedia;
    this.adSource = adSource;
    this.adTitle = adTitle;
    this.background = background;
    this.leftBottomView = leftBottomView;
    this.nativeVideoView = nativeVideoView;
    this.rightBottomView = rightBottomView;
  }

  @Override
  @NonNull
  public NativeView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdlibFeedHwNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdlibFeedHwNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached and then attached with addView, so a parent is needed whenever
    // attachToParent is true; without a parent the root's layout_ attributes go unresolved.
    View root = inflater.inflate(R.layout.adlib_feed_hw_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order follows field order, and that order decides which id is reported when several are
   * absent. For example, a tree missing both ad_flag and ad_title reports ad_flag.
   */
  @NonNull
  public static AdlibFeedHwNormalBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id in id.
    int id;
    missingId: {
      id = R.id.ad_call_to_action;
      Button adCallToAction = rootView.findViewById(id);
      if (adCallToAction == null) {
        break missingId;
      }

      id = R.id.ad_flag;
      TextView adFlag = rootView.findViewById(id);
      if (adFlag == null) {
        break missingId;
      }

      id = R.id.ad_media;
      MediaView adMedia = rootView.findViewById(id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.ad_source;
      TextView adSource = rootView.findViewById(id);
      if (adSource == null) {
        break missingId;
      }

      id = R.id.ad_title;
      TextView adTitle = rootView.findViewById(id);
      if (adTitle == null) {
        break missingId;
      }

      id = R.id.background;
      RelativeLayout background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.left_bottom_view;
      RelativeLayout leftBottomView = rootView.findViewById(id);
      if (leftBottomView == null) {
        break missingId;
      }

      // This casts the root instead of looking up a child, so a root that is not a NativeView
      // throws ClassCastException here, before right_bottom_view is checked.
      NativeView nativeVideoView = (NativeView) rootView;

      id = R.id.right_bottom_view;
      RelativeLayout rightBottomView = rootView.findViewById(id);
      if (rightBottomView == null) {
        break missingId;
      }

      // The root is passed once as rootView and again as nativeVideoView, so both fields refer to
      // one view.
      return new AdlibFeedHwNormalBinding((NativeView) rootView, adCallToAction, adFlag, adMedia,
          adSource, adTitle, background, leftBottomView, nativeVideoView, rightBottomView);
    }
    // Reached only from a break, so id names a missing child and never the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
