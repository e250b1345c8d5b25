package oms.mmc.fortunetelling.independent.elrevan;

import android.app.Activity;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import oms.mmc.fortunetelling.independent.elrevan.commpent.AppConfig;

/**
 * Base of the Zi Wei screens: an action bar with a back arrow and a title, and the ad switch the
 * screens set (ads are not shown in this build).
 */
public class ElreVanBaseActionBarActivity extends AppCompatActivity {

    /** The gm (overseas) channel; the screens share a drawable instead of a capture when set. */
    public boolean isGm = false;

    private boolean adsEnabled = true;

    public Activity getActivity() {
        return this;
    }

    public void setBarTitle(int titleRes) {
        setBarTitle(getString(titleRes));
    }

    public void setBarTitle(String title) {
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setTitle(title);
        } else {
            setTitle(title);
        }
    }

    public void requestAds(boolean enabled) {
        adsEnabled = enabled;
    }

    public void setAdsEnabled(boolean enabled) {
        requestAds(enabled);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null && item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public Object getAppConfig() {
        return new AppConfig(this);
    }
}
