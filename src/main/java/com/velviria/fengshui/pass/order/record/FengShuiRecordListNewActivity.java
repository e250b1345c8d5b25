/*
 * Screen that hides the base title bar and shows a single RecordTabFragment in its base container.
 * It creates the fragment in onCreate, keeps a reference to it, and hands every activity result to
 * that fragment.
 */
package com.velviria.fengshui.pass.order.record;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.ui.activity.FslpBaseTitleActivity;
import com.velviria.fengshui.pass.ui.fragment.RecordTabFragment;

import oms.mmc.widget.MMCTopBarView;

public class FengShuiRecordListNewActivity extends FslpBaseTitleActivity {
    private Fragment recordFragment;

    private void replaceFragment(int layoutId, Fragment fragment) {
        FragmentManager mFragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction =
                mFragmentManager.beginTransaction();
        transaction.replace(layoutId, fragment);
        // commit() runs the transaction asynchronously, so the fragment is not yet attached when
        // onCreate returns.
        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the fragment, whatever the request code. recordFragment is set in
        // onCreate, which always runs before any result is delivered.
        recordFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fengshui_record_list);
        // A new fragment with no arguments is created on each onCreate, and replace() puts it in
        // place of whatever the container held.
        recordFragment = Fragment.instantiate(getActivity(), RecordTabFragment.class.getName(), null);
        replaceFragment(R.id.base_container, recordFragment);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void styleTopBar(MMCTopBarView top) {
        // The base class's top bar is hidden entirely, so this screen shows no base title bar.
        top.setVisibility(View.GONE);
    }
}
