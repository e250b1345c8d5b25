/*
 * Hosts the feng shui knowledge fragment in an otherwise plain page, with ads and the top view
 * switched off.
 */
package com.velviria.fengshui.pass.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.ui.fragment.FengShuiZhiShiFragment;

/**
 * 风水知识
 */
public class FengShuiZhiShiHomeActivity extends FslpBaseTitleActivity {

    private FengShuiZhiShiFragment fengShuiFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestAds(false);
        setContentView(R.layout.fslp_takefangwei_activity);
        requestTopView(false);

        fengShuiFragment = new FengShuiZhiShiFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace puts the fragment into the layout's container, removing whatever fragment was
        // there before.
        fragmentTransaction.replace(R.id.fslp_takefangwei, fengShuiFragment);
        fragmentTransaction.commit();

    }
}
