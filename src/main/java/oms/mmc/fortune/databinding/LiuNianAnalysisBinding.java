/*
 * Holds typed references to the views of the activity_fenxi_liunian layout, taken once from a
 * LinearLayout root. Both inflate overloads inflate that layout and pass its root to bind. bind
 * looks up the six required views by ID in a fixed order and throws a NullPointerException naming
 * the first one it cannot find. All fields are final, so one binding always belongs to one
 * inflated view tree.
 */
package oms.mmc.fortune.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velviria.fengshui.pass.view.ResizableImageView;

import oms.mmc.fastlist.view.TopBarView;
import oms.mmc.fortune.R;

public final class LiuNianAnalysisBinding implements ViewBinding {
  /**
   * Returned by getRoot. The cast in bind requires the layout's top view to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView vLiuNianAnalysisContent;

  @NonNull
  public final LinearLayout vLiuNianAnalysisLayout;

  @NonNull
  public final TextView vLiuNianAnalysisPosition;

  @NonNull
  public final TextView vLiuNianAnalysisTitle;

  @NonNull
  public final TopBarView vLiuNianAnalysisTopBar;

  @NonNull
  public final ResizableImageView vLiuNianMasterBanner;

  private LiuNianAnalysisBinding(@NonNull LinearLayout root,
      @NonNull TextView vLiuNianAnalysisContent, @NonNull LinearLayout vLiuNianAnalysisLayout,
      @NonNull TextView vLiuNianAnalysisPosition, @NonNull TextView vLiuNianAnalysisTitle,
      @NonNull TopBarView vLiuNianAnalysisTopBar,
      @NonNull ResizableImageView vLiuNianMasterBanner) {
    this.root = root;
    this.vLiuNianAnalysisContent = vLiuNianAnalysisContent;
    this.vLiuNianAnalysisLayout = vLiuNianAnalysisLayout;
    this.vLiuNianAnalysisPosition = vLiuNianAnalysisPosition;
    this.vLiuNianAnalysisTitle = vLiuNianAnalysisTitle;
    this.vLiuNianAnalysisTopBar = vLiuNianAnalysisTopBar;
    this.vLiuNianMasterBanner = vLiuNianMasterBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LiuNianAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiuNianAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and then adds the view itself. parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_fenxi_liunian, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiuNianAnalysisBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still names the view that was missing.
      id = R.id.vLiuNianAnalysisContent;
      TextView vLiuNianAnalysisContent = rootView.findViewById(id);
      if (vLiuNianAnalysisContent == null) {
        break missingId;
      }

      id = R.id.vLiuNianAnalysisLayout;
      LinearLayout vLiuNianAnalysisLayout = rootView.findViewById(id);
      if (vLiuNianAnalysisLayout == null) {
        break missingId;
      }

      id = R.id.vLiuNianAnalysisPosition;
      TextView vLiuNianAnalysisPosition = rootView.findViewById(id);
      if (vLiuNianAnalysisPosition == null) {
        break missingId;
      }

      id = R.id.vLiuNianAnalysisTitle;
      TextView vLiuNianAnalysisTitle = rootView.findViewById(id);
      if (vLiuNianAnalysisTitle == null) {
        break missingId;
      }

      id = R.id.vLiuNianAnalysisTopBar;
      TopBarView vLiuNianAnalysisTopBar = rootView.findViewById(id);
      if (vLiuNianAnalysisTopBar == null) {
        break missingId;
      }

      id = R.id.vLiuNianMasterBanner;
      ResizableImageView vLiuNianMasterBanner = rootView.findViewById(id);
      if (vLiuNianMasterBanner == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new LiuNianAnalysisBinding((LinearLayout) rootView, vLiuNianAnalysisContent,
          vLiuNianAnalysisLayout, vLiuNianAnalysisPosition, vLiuNianAnalysisTitle,
          vLiuNianAnalysisTopBar, vLiuNianMasterBanner);
    }
    // Example: if vLiuNianAnalysisTitle is absent, id still holds R.id.vLiuNianAnalysisTitle and
    // the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
