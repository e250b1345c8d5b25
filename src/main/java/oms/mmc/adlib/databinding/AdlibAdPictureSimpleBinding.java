/*
 * Binds the adlib_ad_picture_simple layout, a single cover image with title, source and details
 * views, to typed fields. inflate creates the tree and passes its root to bind. bind resolves five
 * children by id and either returns the binding or throws, naming the first absent one. The fields
 * are final, set once, and give direct access to the views.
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

public final class AdlibAdPictureSimpleBinding implements ViewBinding {
  /**
   * Layout root for getRoot. bind casts it to ConstraintLayout, so the layout must use that root
   * type.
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
  public final TextView tvAdTitle;

  @NonNull
  public final TextView tvFrom;

  private AdlibAdPictureSimpleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnDetails, @NonNull ImageView ivAdPlatformLogo,
      @NonNull ImageView ivCover, @NonNull TextView tvAdTitle, @NonNull TextView tvFrom) {
    this.rootView = rootView;
    this.btnDetails = btnDetails;
    this.ivAdPlatformLogo = ivAdPlatformLogo;
    this.ivCover = ivCover;
    this.tvAdTitle = tvAdTitle;
    this.tvFrom = tvFrom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and without parent layout params.
   */
  @NonNull
  public static AdlibAdPictureSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdlibAdPictureSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the inflater returns the layout root, not the parent;
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.adlib_ad_picture_simple, parent, false);
    // A null parent with attachToParent true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdlibAdPictureSimpleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // If any lookup returns null, control leaves the block with id naming that view. For example,
    // if tvAdTitle is absent, the first three lookups succeed and the message reports tvAdTitle.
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

      // Reached only once all five views are found.
      return new AdlibAdPictureSimpleBinding((ConstraintLayout) rootView, btnDetails,
          ivAdPlatformLogo, ivCover, tvAdTitle, tvFrom);
    }
    // Converts the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
