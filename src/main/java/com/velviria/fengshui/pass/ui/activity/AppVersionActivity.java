/*
 * Shows the app's version screen: it switches ads off, fills a label with the installed version
 * name, and turns the title bar's right button into a plain text button that starts a version
 * update check.
 */
package com.velviria.fengshui.pass.ui.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.utils.AppUtils;

import oms.mmc.version.update.VersionUpdateManager;

public class AppVersionActivity extends FslpBaseTitleActivity {
    @Override
    protected void onTopRightClick(View view) {
        // The right button asks the update manager for version info, passing this activity, the
        // fixed code "2002" and false.
        VersionUpdateManager.getInstance().getVersionInfo(getActivity(), "2002", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Ads are switched off before super.onCreate runs, so the base class's creation already
        // sees this setting.
        requestAds(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_version);

        TextView versionTips = findViewById(R.id.fslp_app_version_page_version);
        versionTips.setText(getString(R.string.fslp_app_version_page_tip1, AppUtils.getVersionName(getApplicationContext())));
    }

    @Override
    protected void styleRightButton(Button button) {
        super.styleRightButton(button);
        // The button keeps the base styling, then wraps its content and drops its background so it
        // reads as text.
        ViewGroup.LayoutParams lp = button.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        button.setLayoutParams(lp);

        button.setText(R.string.fslp_app_version_page_tip4);
        button.setBackground(null);
        button.setVisibility(View.VISIBLE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    }

    @Override
    protected void styleTitleText(TextView titleText) {
        titleText.setText(R.string.fslp_app_version_page_name);
    }
}
