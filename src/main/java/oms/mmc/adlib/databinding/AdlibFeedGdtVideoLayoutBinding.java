/*
 * Wraps the adlib_feed_gdt_video_layout tree, whose root is a NativeAdContainer, in a binding with
 * typed references to two images, a MediaView and two text views. inflate delegates to bind, which
 * resolves the five ids in order and either builds the binding or throws naming the first missing
 * id. getRoot hands back the NativeAdContainer type itself rather than a plain View.
 */
package oms.mmc.adlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import oms.mmc.adlib.R;

public final class AdlibFeedGdtVideoLayoutBinding implements ViewBinding {
  @NonNull
  private final NativeAdContainer rootView;

  @NonNull
  public final ImageView adGdtIvIcon;

  @NonNull
  public final ImageView adGdtIvLogo;

  /**
   * Typed as the MediaView from the imported nativ package; the view at ad_gdt_iv_video must be
   * that class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MediaView adGdtIvVideo;

  @NonNull
  public final TextView adGdtTvDesc;

  @NonNull
  public final TextView adGdtTvTitle;

  private AdlibFeedGdtVideoLayoutBinding(@NonNull NativeAdContainer rootView,
      @NonNull ImageView adGdtIvIcon, @NonNull ImageView adGdtIvLogo,
      @NonNull MediaView adGdtIvVideo, @NonNull TextView adGdtTvDesc,
      @NonNull TextView adGdtTvTitle) {
    this.rootView = rootView;
    this.adGdtIvIcon = adGdtIvIcon;
    this.adGdtIvLogo = adGdtIvLogo;
    this.adGdtIvVideo = adGdtIvVideo;
    this.adGdtTvDesc = adGdtTvDesc;
    this.adGdtTvTitle = adGdtTvTitle;
  }

  @Override
  @NonNull
  public NativeAdContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static AdlibFeedGdtVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdlibFeedGdtVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; addView below does the attaching, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.adlib_feed_gdt_video_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdlibFeedGdtVideoLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id in id.
    int id;
    missingId: {
      id = R.id.ad_gdt_iv_icon;
      ImageView adGdtIvIcon = rootView.findViewById(id);
      if (adGdtIvIcon == null) {
        break missingId;
      }

      id = R.id.ad_gdt_iv_logo;
      ImageView adGdtIvLogo = rootView.findViewById(id);
      if (adGdtIvLogo == null) {
        break missingId;
      }

      id = R.id.ad_gdt_iv_video;
      MediaView adGdtIvVideo = rootView.findViewById(id);
      if (adGdtIvVideo == null) {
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

      // The cast comes after all five lookups, so a root of any type other than NativeAdContainer
      // throws ClassCastException here.
      return new AdlibFeedGdtVideoLayoutBinding((NativeAdContainer) rootView, adGdtIvIcon,
          adGdtIvLogo, adGdtIvVideo, adGdtTvDesc, adGdtTvTitle);
    }
    // Example: if ad_gdt_iv_video is absent but the icon and logo exist, id was last set to
    // ad_gdt_iv_video, so that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
