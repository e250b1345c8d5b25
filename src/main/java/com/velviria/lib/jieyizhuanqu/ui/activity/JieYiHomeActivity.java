/*
 * Home screen of the module: sets its layout, turns ads off and places a JieYiHomeFragment,
 * created with true, into jieyi_home_container.
 */
package com.velviria.lib.jieyizhuanqu.ui.activity;

import android.os.Bundle;

import com.velviria.lib.jieyizhuanqu.R;
import com.velviria.lib.jieyizhuanqu.web.JieYiHomeFragment;
import com.velviria.lib.jieyizhuanqu.ui.base.JieYiBaseActivity;

public class JieYiHomeActivity extends JieYiBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jieyi_activity_home);
        requestAds(false);
        requestAdsSize(false);
        // Runs after setContentView because the container comes from that layout.
        replaceFragmentNo(R.id.jieyi_home_container, JieYiHomeFragment.newInstance(true));
    }
}
