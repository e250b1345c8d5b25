/*
 * Binds the adlib_ad_picture_big layout to typed fields. Either inflate factory builds the view
 * tree and passes its root to bind. bind finds each required child by id and then builds the
 * binding, or throws an exception that names the first view it could not find. All references are
 * final and set once in the private constructor, so callers read btnDetails, ivCover and the other
 * fields directly after a factory returns.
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

public final class AdlibAdPictureBigBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind casts the view it receives to ConstraintLayout,
   * so a root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnDetails;

  @NonNull
  public final ImageView ivAdPlatformLogo;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvAdTitle;

  @NonNull
  public final TextView tvFrom;

  private AdlibAdPictureBigBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnDetails, @NonNull ImageView ivAdPlatformLogo,
      @NonNull ImageView ivCover, @NonNull ImageView ivLogo, @NonNull TextView tvAdTitle,
      @NonNull TextView tvFrom) {
    this.rootView = rootView;
    this.btnDetails = btnDetails;
    this.ivAdPlatformLogo = ivAdPlatformLogo;
    this.ivCover = ivCover;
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
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * unattached.
   */
  @NonNull
  public static AdlibAdPictureBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdlibAdPictureBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false, so the inflater returns
    // the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.adlib_ad_picture_big, parent, false);
    // A true attachToParent needs a non-null parent; with a null parent, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdlibAdPictureBigBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // A failed lookup breaks out of this block with id still holding the absent view's id. For
    // example, if btnDetails and ivAdPlatformLogo are found but ivCover is null, id is
    // R.id.ivCover and the message names it. Only the first missing view, in this lookup order, is
    // reported.
    missingId: {
      id = R.id.btnDetails;
      TextView btnDetails = rootView.findViewById(id);
      if (btnDetails == null) {
        break missingId;
      }

      id = R.id.ivAdPlatformLogo;
      ImageView ivAdPlatformLogo = rootView.findViewById(id);
      if (ivAdPlatformLogo == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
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

      // Reached only when all six lookups returned a view.
      return new AdlibAdPictureBigBinding((ConstraintLayout) rootView, btnDetails,
          ivAdPlatformLogo, ivCover, ivLogo, tvAdTitle, tvFrom);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
