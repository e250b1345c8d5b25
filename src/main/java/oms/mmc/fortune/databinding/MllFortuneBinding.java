/*
 * Holds typed references to the views of the activity_mai_ling_ling_yun_cheng layout: a text view,
 * two RecyclerViews and a top bar under a LinearLayout root. inflate funnels into bind. bind
 * checks the four IDs in order and throws a NullPointerException naming the first missing one.
 */
package oms.mmc.fortune.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import oms.mmc.fastlist.view.TopBarView;
import oms.mmc.fortune.R;

public final class MllFortuneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView fslpFenxiLnBarTextFour;

  @NonNull
  public final RecyclerView vMllFortuneContentRv;

  @NonNull
  public final RecyclerView vMllFortuneQuestionListRv;

  @NonNull
  public final TopBarView vMllFortuneTopBar;

  private MllFortuneBinding(@NonNull LinearLayout root,
      @NonNull TextView fslpFenxiLnBarTextFour, @NonNull RecyclerView vMllFortuneContentRv,
      @NonNull RecyclerView vMllFortuneQuestionListRv, @NonNull TopBarView vMllFortuneTopBar) {
    this.root = root;
    this.fslpFenxiLnBarTextFour = fslpFenxiLnBarTextFour;
    this.vMllFortuneContentRv = vMllFortuneContentRv;
    this.vMllFortuneQuestionListRv = vMllFortuneQuestionListRv;
    this.vMllFortuneTopBar = vMllFortuneTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static MllFortuneBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MllFortuneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_mai_ling_ling_yun_cheng, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MllFortuneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Setting id before each findViewById keeps the failing ID available after the break.
      id = R.id.fslp_fenxi_ln_bar_text_four;
      TextView fslpFenxiLnBarTextFour = rootView.findViewById(id);
      if (fslpFenxiLnBarTextFour == null) {
        break missingId;
      }

      id = R.id.vMllFortuneContentRv;
      RecyclerView vMllFortuneContentRv = rootView.findViewById(id);
      if (vMllFortuneContentRv == null) {
        break missingId;
      }

      id = R.id.vMllFortuneQuestionListRv;
      RecyclerView vMllFortuneQuestionListRv = rootView.findViewById(id);
      if (vMllFortuneQuestionListRv == null) {
        break missingId;
      }

      id = R.id.vMllFortuneTopBar;
      TopBarView vMllFortuneTopBar = rootView.findViewById(id);
      if (vMllFortuneTopBar == null) {
        break missingId;
      }

      // Reached only when all four views exist; a non-LinearLayout root throws ClassCastException.
      return new MllFortuneBinding((LinearLayout) rootView, fslpFenxiLnBarTextFour,
          vMllFortuneContentRv, vMllFortuneQuestionListRv, vMllFortuneTopBar);
    }
    // Example: if vMllFortuneQuestionListRv is absent, id holds its ID and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
