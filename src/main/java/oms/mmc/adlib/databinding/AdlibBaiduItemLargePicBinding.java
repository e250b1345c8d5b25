/*
 * Binds the adlib_baidu_item_large_pic layout to typed fields: a main image, an icon, two logos
 * and three text views inside a RelativeLayout root. inflate creates the tree and passes its root
 * to bind. bind resolves seven children by id and reuses the root itself as the outer view. The
 * first child it cannot find stops the process with an exception naming that id.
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

public final class AdlibBaiduItemLargePicBinding implements ViewBinding {
  /**
   * Layout root. bind casts it to RelativeLayout, and the same object is also stored in
   * nativeOuterView.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView nativeAdlogo;

  @NonNull
  public final ImageView nativeBaidulogo;

  @NonNull
  public final TextView nativeBrandName;

  @NonNull
  public final ImageView nativeIconImage;

  @NonNull
  public final ImageView nativeMainImage;

  /**
   * Same object as rootView; it is not a separate child view.
   */
  @NonNull
  public final RelativeLayout nativeOuterView;

  @NonNull
  public final TextView nativeText;

  @NonNull
  public final TextView nativeTitle;

  private AdlibBaiduItemLargePicBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView nativeAdlogo, @NonNull ImageView nativeBaidulogo,
      @NonNull TextView nativeBrandName, @NonNull ImageView nativeIconImage,
      @NonNull ImageView nativeMainImage, @NonNull RelativeLayout nativeOuterView,
      @NonNull TextView nativeText, @NonNull TextView nativeTitle) {
    this.rootView = rootView;
    this.nativeAdlogo = nativeAdlogo;
    this.nativeBaidulogo = nativeBaidulogo;
    this.nativeBrandName = nativeBrandName;
    this.nativeIconImage = nativeIconImage;
    this.nativeMainImage = nativeMainImage;
    this.nativeOuterView = nativeOuterView;
    this.nativeText = nativeText;
    this.nativeTitle = nativeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent layout params.
   */
  @NonNull
  public static AdlibBaiduItemLargePicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdlibBaiduItemLargePicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the RelativeLayout root that bind
    // requires.
    View root = inflater.inflate(R.layout.adlib_baidu_item_large_pic, parent, false);
    // Passing true with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdlibBaiduItemLargePicBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // The lookup ids use underscore names while the fields use camel case. A null lookup breaks
    // out with id set to the absent view's id. For example, if native_icon_image is missing, the
    // first three lookups pass and the message names native_icon_image.
    missingId: {
      id = R.id.native_adlogo;
      ImageView nativeAdlogo = rootView.findViewById(id);
      if (nativeAdlogo == null) {
        break missingId;
      }

      id = R.id.native_baidulogo;
      ImageView nativeBaidulogo = rootView.findViewById(id);
      if (nativeBaidulogo == null) {
        break missingId;
      }

      id = R.id.native_brand_name;
      TextView nativeBrandName = rootView.findViewById(id);
      if (nativeBrandName == null) {
        break missingId;
      }

      id = R.id.native_icon_image;
      ImageView nativeIconImage = rootView.findViewById(id);
      if (nativeIconImage == null) {
        break missingId;
      }

      id = R.id.native_main_image;
      ImageView nativeMainImage = rootView.findViewById(id);
      if (nativeMainImage == null) {
        break missingId;
      }

      // The outer view is the root itself rather than a view found by id, so it can never be
      // missing. A root that is not a RelativeLayout throws a ClassCastException here, before the
      // remaining lookups run.
      RelativeLayout nativeOuterView = (RelativeLayout) rootView;

      // The lookups resume here. The outer-view step did not change id, so a failure below still
      // reports the correct name.
      id = R.id.native_text;
      TextView nativeText = rootView.findViewById(id);
      if (nativeText == null) {
        break missingId;
      }

      id = R.id.native_title;
      TextView nativeTitle = rootView.findViewById(id);
      if (nativeTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. nativeOuterView and the casted root refer to
      // the same view.
      return new AdlibBaiduItemLargePicBinding((RelativeLayout) rootView, nativeAdlogo,
          nativeBaidulogo, nativeBrandName, nativeIconImage, nativeMainImage, nativeOuterView,
          nativeText, nativeTitle);
    }
    // Maps the failing id back to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
