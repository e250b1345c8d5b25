/*
 * A base activity that turns off ads, ad sizing and the floating top view, and adds helpers to
 * replace a fragment in a container, send statistics events and run a prepare hook.
 */
package com.velviria.fengshui.lib_base.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.velviria.fengshui.lib_base.utils.CommonUtils;

import oms.mmc.app.BaseMMCActionBarActivity;

public class FslpLibBaseActivity extends BaseMMCActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestAds(false);
        requestAdsSize(false);
        super.onCreate(savedInstanceState);
        // The floating top view is disabled after super.onCreate, unlike the ad flags, which are
        // set before it.
        requestFloatTopView(false);
    }

    public void replaceFragmentNo(int mainContainer, Fragment shipanListFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(mainContainer, shipanListFragment);
        // commit() is asynchronous; calling it after the activity has saved its state throws
        // IllegalStateException.
        transaction.commit();
    }

    protected void addTongji(String... path) {
        CommonUtils.addTongji(this, path);
    }

    protected void onPrepare() {

    }

    /**
     * prepare only delegates to onPrepare, which subclasses override.
     */
    protected void prepare() {
        onPrepare();
    }

}
