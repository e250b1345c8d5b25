/*
 * Wraps the adlib_feed_banner_view tree, a RelativeLayout root holding one RecyclerView, in a
 * typed binding. The inflate overloads create the tree and delegate to bind, which finds the
 * RecyclerView by id and either builds the binding or throws naming the missing id.
 */
package oms.mmc.adlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import oms.mmc.adlib.R;

public final class AdlibFeedBannerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView feedBannerRv;

  private AdlibFeedBannerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView feedBannerRv) {
    this.rootView = rootView;
    this.feedBannerRv = feedBannerRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdlibFeedBannerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdlibFeedBannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below rather than by the inflater, so passing attachToParent
    // true with a null parent fails at that call.
    View root = inflater.inflate(R.layout.adlib_feed_banner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdlibFeedBannerViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id in id.
    int id;
    missingId: {
      id = R.id.feed_banner_rv;
      RecyclerView feedBannerRv = rootView.findViewById(id);
      if (feedBannerRv == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a root that is not a RelativeLayout throws
      // ClassCastException even when feed_banner_rv exists.
      return new AdlibFeedBannerViewBinding((RelativeLayout) rootView, feedBannerRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
