/*
 * Sets up the floor-plan page with no ads and no top view, then fills its container with a new
 * floor-plan fragment.
 */
package com.velviria.fengshui.pass.ui.activity;

import android.os.Bundle;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.ui.fragment.FslpHouseFragment;

/**
 * The floor-plan (house type) analysis page: hosts FslpHouseFragment full screen.
 */
public class FslpHouseActivity extends FslpBaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestAds(false);
        setContentView(R.layout.fslp_takefangwei_activity);
        requestTopView(false);
        // Replace puts the fragment into the layout's fslp_takefangwei container, so
        // setContentView must come first or the fragment manager finds no view with that id.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fslp_takefangwei, new FslpHouseFragment())
                .commit();
    }
}
