/*
 * Binds the adlib_ad_picture_group layout, with its three image slots and their enclosing
 * container, to typed fields. inflate creates the tree and hands the root to bind. bind resolves
 * nine children by id in a fixed order and fails fast on the first one that is absent. The
 * resulting object holds only final view references, so it has no state to keep in sync beyond the
 * view tree itself.
 */
package oms.mmc.adlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import oms.mmc.adlib.R;

public final class AdlibAdPictureGroupBinding implements ViewBinding {
  /**
   * Layout root, exposed through getRoot. It is a separate object from imagesParent, which bind
   * looks up inside it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnDetails;

  /**
   * Nested ConstraintLayout found by id under the root, holding the layout's image views.
   */
  @NonNull
  public final ConstraintLayout imagesParent;

  @NonNull
  public final ImageView ivAdPlatformLogo;

  /**
   * ivImage1 to ivImage3 are three distinct required views; all three must exist, or bind throws.
   */
  @NonNull
  public final ImageView ivImage1;

  @NonNull
  public final ImageView ivImage2;

  @NonNull
  public final ImageView ivImage3;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvAdTitle;

  @NonNull
  public final TextView tvFrom;

  private AdlibAdPictureGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnDetails, @NonNull ConstraintLayout imagesParent,
      @NonNull ImageView ivAdPlatformLogo, @NonNull ImageView ivImage1,
      @NonNull ImageView ivImage2, @NonNull ImageView ivImage3, @NonNull ImageView ivLogo,
      @NonNull TextView tvAdTitle, @NonNull TextView tvFrom) {
    this.rootView = rootView;
    this.btnDetails = btnDetails;
    this.imagesParent = imagesParent;
    this.ivAdPlatformLogo = ivAdPlatformLogo;
    this.ivImage1 = ivImage1;
    this.ivImage2 = ivImage2;
    this.ivImage3 = ivImage3;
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
   * Shortcut for a detached tree with no parent layout params.
   */
  @NonNull
  public static AdlibAdPictureGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdlibAdPictureGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the returned view as the layout root,
    // which bind then expects to be a ConstraintLayout.
    View root = inflater.inflate(R.layout.adlib_ad_picture_group, parent, false);
    // The caller must pass a parent whenever this is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdlibAdPictureGroupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // Each null result jumps past the return below with id set to that view's id. For example, if
    // only ivImage2 is missing, the first four lookups succeed, id becomes R.id.ivImage2, and the
    // exception reports that name.
    missingId: {
      id = R.id.btnDetails;
      TextView btnDetails = rootView.findViewById(id);
      if (btnDetails == null) {
        break missingId;
      }

      id = R.id.imagesParent;
      ConstraintLayout imagesParent = rootView.findViewById(id);
      if (imagesParent == null) {
        break missingId;
      }

      id = R.id.ivAdPlatformLogo;
      ImageView ivAdPlatformLogo = rootView.findViewById(id);
      if (ivAdPlatformLogo == null) {
        break missingId;
      }

      id = R.id.ivImage1;
      ImageView ivImage1 = rootView.findViewById(id);
      if (ivImage1 == null) {
        break missingId;
      }

      id = R.id.ivImage2;
      ImageView ivImage2 = rootView.findViewById(id);
      if (ivImage2 == null) {
        break missingId;
      }

      id = R.id.ivImage3;
      ImageView ivImage3 = rootView.findViewById(id);
      if (ivImage3 == null) {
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

      // The cast requires the root passed to bind to be a ConstraintLayout; any other root type
      // throws a ClassCastException.
      return new AdlibAdPictureGroupBinding((ConstraintLayout) rootView, btnDetails, imagesParent,
          ivAdPlatformLogo, ivImage1, ivImage2, ivImage3, ivLogo, tvAdTitle, tvFrom);
    }
    // The id is turned back into its resource name so the error shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
