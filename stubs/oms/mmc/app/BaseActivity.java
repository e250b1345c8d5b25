/* Stand-in for the maker's SDK class oms.mmc.app.BaseActivity: a FragmentActivity with the SDK's
 * per-screen helper (application access, event reports, which record nothing here). */
package oms.mmc.app;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import oms.mmc.app.helper.ActivityHelper;

public class BaseActivity extends FragmentActivity {

    private final ActivityHelper activityHelper = new ActivityHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityHelper.onCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityHelper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityHelper.onPause();
    }

    public Activity getActivity() {
        return this;
    }

    public MMCApplication getMMCApplication() {
        return activityHelper.getMMCApplication();
    }

    public oms.mmc.version.VersionManagerRegistry getVersionHelper() {
        return activityHelper.getVersionHelper();
    }

    public void onEvent(Object eventId, String label) {
        activityHelper.onEvent(eventId, label);
    }
}
