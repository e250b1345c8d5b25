/*
 * Wraps the adlib_feed_hw_simple tree, rooted at a NativeView, in a binding with typed references
 * to a button, three text views, a MediaView and two RelativeLayouts. bind resolves seven ids in
 * order and throws on the first missing one, then passes the root a second time as
 * nativeSmallView. Every instance comes from bind through the private constructor.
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

public final class AdlibFeedHwSimpleBinding implements ViewBinding {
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
  public final RelativeLayout centerView;

  /**
   * Refers to the same view as rootView, since bind fills it with the cast root instead of a
   * lookup.
   */
  @NonNull
  public final NativeView nativeSmallView;

  private AdlibFeedHwSimpleBinding(@NonNull NativeView rootView, @NonNull Button adCallToAction,
      @NonNull TextView adFlag, @NonNull MediaView adMedia, @NonNull TextView adSource,
      @NonNull TextView adTitle, @NonNull RelativeLayout background,
      @NonNull RelativeLayout centerView, @NonNull NativeView nativeSmallView) {
    this.rootView = rootView;
    this.adCallToAction = adCallToAction;
    this.adFlag = adFlag;
    this.adMedia = adMedia;
    this.adSource = adSource;
    this.adTitle = adTitle;
    this.background = background;
    this.centerView = centerView;
    this.nativeSmallView = nativeSmallView;
  }

  @Override
  @NonNull
  public NativeView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdlibFeedHwSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdlibFeedHwSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false and attaching happens through addView, so attachToParent
    // true with a null parent fails at that call.
    View root = inflater.inflate(R.layout.adlib_feed_hw_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike AdlibFeedHwNormalBinding, no lookup follows the root cast, so a root of the wrong type
   * is detected only after all seven children have been found.
   */
  @NonNull
  public static AdlibFeedHwSimpleBinding bind(@NonNull View rootView) {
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
      // The MediaView here is the one from the imported nativead package; a view of another
      // MediaView class at ad_media fails the assignment with ClassCastException.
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

      id = R.id.center_view;
      RelativeLayout centerView = rootView.findViewById(id);
      if (centerView == null) {
        break missingId;
      }

      // The result of this cast is also what the constructor below receives as rootView, so
      // getRoot and nativeSmallView return one object.
      NativeView nativeSmallView = (NativeView) rootView;

      return new AdlibFeedHwSimpleBinding((NativeView) rootView, adCallToAction, adFlag, adMedia,
          adSource, adTitle, background, centerView, nativeSmallView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
