package com.velviria.fengshui.pass.ui;

import android.view.ViewGroup;

import com.velviria.fengshui.pass.R;
import com.velviria.fengshui.pass.utils.AfpSetupStub;

import oms.mmc.fengshui.pass.ui.HelpInfoMiddleActivity;

public class HelpInfoActivity extends HelpInfoMiddleActivity {


    @Override
    public void setupAds() {
        AfpSetupStub.setupAfpBannerSetting(this, (ViewGroup) findViewById(R.id.bannerAdView));
    }

}
