/*
 * Holds typed references to the views of the activity_liunian layout: a banner container, grid,
 * previous and next buttons, title and top bar, all under a LinearLayout root. Both inflate
 * overloads end in bind. bind checks the six IDs in a fixed order and fails fast with a
 * NullPointerException naming the first ID it cannot find.
 */
package oms.mmc.fortune.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import oms.mmc.fastlist.view.TopBarView;
import oms.mmc.fortune.R;
import oms.mmc.fortune.view.NestGridView;

public final class LiuNianBinding implements ViewBinding {
  /**
   * The root view itself; bind casts the passed view to LinearLayout to fill it.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RelativeLayout bannerAdView;

  @NonNull
  public final NestGridView vLiuNianGridView;

  @NonNull
  public final ImageView vLiuNianNextBtn;

  @NonNull
  public final ImageView vLiuNianPreviousBtn;

  @NonNull
  public final TextView vLiuNianTitle;

  @NonNull
  public final TopBarView vLiuNianTopBar;

  private LiuNianBinding(@NonNull LinearLayout root, @NonNull RelativeLayout bannerAdView,
      @NonNull NestGridView vLiuNianGridView, @NonNull ImageView vLiuNianNextBtn,
      @NonNull ImageView vLiuNianPreviousBtn, @NonNull TextView vLiuNianTitle,
      @NonNull TopBarView vLiuNianTopBar) {
    this.root = root;
    this.bannerAdView = bannerAdView;
    this.vLiuNianGridView = vLiuNianGridView;
    this.vLiuNianNextBtn = vLiuNianNextBtn;
    this.vLiuNianPreviousBtn = vLiuNianPreviousBtn;
    this.vLiuNianTitle = vLiuNianTitle;
    this.vLiuNianTopBar = vLiuNianTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LiuNianBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the view is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiuNianBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching is done by addView below. A null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_liunian, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiuNianBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Each lookup stores its ID in id first, so the failure path can report exactly which view
      // was missing.
      id = R.id.bannerAdView;
      RelativeLayout bannerAdView = rootView.findViewById(id);
      if (bannerAdView == null) {
        break missingId;
      }

      id = R.id.vLiuNianGridView;
      NestGridView vLiuNianGridView = rootView.findViewById(id);
      if (vLiuNianGridView == null) {
        break missingId;
      }

      id = R.id.vLiuNianNextBtn;
      ImageView vLiuNianNextBtn = rootView.findViewById(id);
      if (vLiuNianNextBtn == null) {
        break missingId;
      }

      id = R.id.vLiuNianPreviousBtn;
      ImageView vLiuNianPreviousBtn = rootView.findViewById(id);
      if (vLiuNianPreviousBtn == null) {
        break missingId;
      }

      id = R.id.vLiuNianTitle;
      TextView vLiuNianTitle = rootView.findViewById(id);
      if (vLiuNianTitle == null) {
        break missingId;
      }

      id = R.id.vLiuNianTopBar;
      TopBarView vLiuNianTopBar = rootView.findViewById(id);
      if (vLiuNianTopBar == null) {
        break missingId;
      }

      // Runs only after every lookup succeeded. The root must be a LinearLayout or the cast
      // throws.
      return new LiuNianBinding((LinearLayout) rootView, bannerAdView, vLiuNianGridView,
          vLiuNianNextBtn, vLiuNianPreviousBtn, vLiuNianTitle, vLiuNianTopBar);
    }
    // Example: a layout lacking vLiuNianNextBtn breaks out with id equal to R.id.vLiuNianNextBtn,
    // and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
