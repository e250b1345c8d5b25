/*
 * Help center screen built on the base help activity; its ad setup hook has an empty body.
 */
package oms.mmc.fengshui.pass.ui;

import com.velviria.fengshui.pass.listener.AdsInitializer;
import com.velviria.fengshui.pass.ui.activity.HelpInfoBaseActivity;

// 帮助中心
public class HelpInfoMiddleActivity extends HelpInfoBaseActivity implements AdsInitializer {
    @Override
    public void setupAds() {

    }
}
