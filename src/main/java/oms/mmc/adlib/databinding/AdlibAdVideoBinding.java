/*
 * Binds the adlib_ad_video layout to typed fields, with a FrameLayout for video content alongside
 * the title, logo, source and details views. inflate creates the tree and passes its root to bind.
 * bind looks up six children by id in a set order and throws on the first one it cannot find.
 * Every field is final and assigned only by the private constructor that bind calls.
 */
package oms.mmc.adlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import oms.mmc.adlib.R;

public final class AdlibAdVideoBinding implements ViewBinding {
  /**
   * Layout root, returned by getRoot. bind casts it to ConstraintLayout, so any other root type
   * fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnDetails;

  /**
   * Container found by id. Its type must be FrameLayout, since the lookup result is assigned to a
   * FrameLayout variable.
   */
  @NonNull
  public final FrameLayout flVideo;

  @NonNull
  public final ImageView ivAdPlatformLogo;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvAdTitle;

  @NonNull
  public final TextView tvFrom;

  private AdlibAdVideoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnDetails,
      @NonNull FrameLayout flVideo, @NonNull ImageView ivAdPlatformLogo,
      @NonNull ImageView ivLogo, @NonNull TextView tvAdTitle, @NonNull TextView tvFrom) {
    this.rootView = rootView;
    this.btnDetails = btnDetails;
    this.flVideo = flVideo;
    this.ivAdPlatformLogo = ivAdPlatformLogo;
    this.ivLogo = ivLogo;
    this.tvAdTitle = tvAdTitle;
    this.tvFrom = tvFrom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching.
   */
  @NonNull
  public static AdlibAdVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdlibAdVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false gives the layout root parent-derived layout
    // params and keeps it as the return value.
    View root = inflater.inflate(R.layout.adlib_ad_video, parent, false);
    // attachToParent true requires a non-null parent; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdlibAdVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // A null lookup breaks here with id left at the failing view. For example, if flVideo is
    // missing, btnDetails is found first, then id becomes R.id.flVideo and the exception names it.
    missingId: {
      id = R.id.btnDetails;
      TextView btnDetails = rootView.findViewById(id);
      if (btnDetails == null) {
        break missingId;
      }

      id = R.id.flVideo;
      FrameLayout flVideo = rootView.findViewById(id);
      if (flVideo == null) {
        break missingId;
      }

      id = R.id.ivAdPlatformLogo;
      ImageView ivAdPlatformLogo = rootView.findViewById(id);
      if (ivAdPlatformLogo == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tvAdTitle;
      TextView tvAdTitle = rootView.findViewById(id);
      if (tvAdTitle == null) {
        break missingId;
      }

      id = R.id.tvFrom;
      TextView tvFrom = rootView.findViewById(id);
      if (tvFrom == null) {
        break missingId;
      }

      // Reached only when all six views resolved.
      return new AdlibAdVideoBinding((ConstraintLayout) rootView, btnDetails, flVideo,
          ivAdPlatformLogo, ivLogo, tvAdTitle, tvFrom);
    }
    // The resource name replaces the bare number in the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
