/*
 * Subclass of FslpSettingBaseActivity whose only addition is setupAds, which hands the
 * bannerAdView container to AfpSetupStub.
 */
package com.velviria.fengshui.pass.ui;

import android.view.ViewGroup;

import com.velviria.fengshui.pass.R;
import com.velviria.fengshui.pass.ui.activity.FslpSettingBaseActivity;
import com.velviria.fengshui.pass.utils.AfpSetupStub;

public class FslpSettingActivity extends FslpSettingBaseActivity {


    @Override
    public void setupAds() {
        AfpSetupStub.setupAfpBannerSetting(this, (ViewGroup) findViewById(R.id.bannerAdView));
    }

}
