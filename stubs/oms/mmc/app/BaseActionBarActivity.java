/* Stand-in for the maker's SDK class oms.mmc.app.BaseActionBarActivity: an AppCompatActivity (with
 * the support action bar) and the SDK's per-screen helper (event reports, which record nothing
 * here). */
package oms.mmc.app;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import oms.mmc.app.helper.ActivityHelper;

public class BaseActionBarActivity extends AppCompatActivity {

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

    public void onEvent(Object eventId) {
        activityHelper.onEvent(eventId);
    }

    public void onEvent(Object eventId, String label) {
        activityHelper.onEvent(eventId, label);
    }
}
