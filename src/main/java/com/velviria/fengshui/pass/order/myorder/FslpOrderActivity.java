/*
 * Hosts the order screen: onCreate sets the pager layout, instantiates OrderMainFragment and
 * commits it into base_container, onActivityResult hands every result on to that same fragment,
 * and the inherited top bar is hidden because the fragment draws its own.
 */
package com.velviria.fengshui.pass.order.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.ui.activity.FslpBaseTitleActivity;

import oms.mmc.widget.MMCTopBarView;

public class FslpOrderActivity extends FslpBaseTitleActivity {

  /**
   * Set in onCreate and dereferenced by onActivityResult, so results can only be forwarded after
   * onCreate has run.
   */
  private Fragment currentFragment;

  private void replaceFragment(int resId, Fragment fragment) {
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.replace(resId, fragment);
    transaction.commit();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The activity's super call runs first, then the result goes to the hosted fragment.
    currentFragment.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_order_pager);
    currentFragment = Fragment.instantiate(getActivity(), OrderMainFragment.class.getName(), null);
    replaceFragment(R.id.base_container, currentFragment);
  }

  // The fragment draws its own title bar, so the default one is hidden.
  @Override protected void styleTopBar(MMCTopBarView topBarView) {
    topBarView.setVisibility(View.GONE);
  }
}
