/*
 * Gives the Zi Wei screens shared plumbing. setBarTitle turns on the up arrow, which
 * onOptionsItemSelected maps to back. showProgress manages one LoadingDialog made on first use.
 * getAppConfig and getHelperManager hand out fresh helper objects on each call.
 */
package oms.mmc.fortunetelling.independent.elrevan;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.talvavan.mingdeng.view.LoadingDialog;

import oms.mmc.fortunetelling.independent.elrevan.commpent.AppConfig;
import oms.mmc.fortunetelling.independent.ziwei.provider.PayVersionHelper;

/**
 * Base of the Zi Wei screens: an action bar with a back arrow and a title, and the ad switch the
 * screens set (it is only kept: this base shows no ad view).
 */
public class ElreVanBaseActionBarActivity extends AppCompatActivity {

    /** The gm (overseas) channel; the screens share a drawable instead of a capture when set. */
    public boolean isGm = false;

    private boolean adsEnabled = true;

    /** Whether the bar's back arrow closes the screen here; screens that handle it themselves turn it off. */
    private boolean defaultOptionsEnabled = true;

    /**
     * Made on the first showProgress(true) and reused after that.
     */
    private LoadingDialog progress;

    /**
     * Null until setShopName runs.
     */
    private String shopName;

    public Activity getActivity() {
        return this;
    }

    /**
     * getString throws Resources.NotFoundException for an id that is not a string.
     */
    public void setBarTitle(int titleRes) {
        setBarTitle(getString(titleRes));
    }

    public void setBarTitle(String title) {
        // Null when the theme has no action bar; the title then goes to the window instead, with
        // no up arrow.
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
        // Consumes only the up arrow, and only while the default is on; every other item, and the
        // arrow when the default is off, goes to the normal menu handling.
        if (defaultOptionsEnabled && item != null && item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setDefaultOptionsEnabled(boolean enabled) {
        defaultOptionsEnabled = enabled;
    }

    /** Shows or hides the waiting spinner over the screen. */
    public void showProgress(boolean show) {
        if (show) {
            // Calling with false before any true finds no dialog and does nothing.
            if (progress == null) {
                progress = new LoadingDialog(this);
            }
            progress.show();
        } else if (progress != null) {
            progress.dismiss();
        }
    }

    /** The name of what this screen sells, the subject of its payments. */
    public void setShopName(int nameRes) {
        shopName = getString(nameRes);
    }

    public String getShopName() {
        return shopName;
    }

    /**
     * Returns a new AppConfig on each call, typed as Object, so callers cast it.
     */
    public Object getAppConfig() {
        return new AppConfig(this);
    }

    public HelperManager getHelperManager() {
        return new HelperManager();
    }

    /** The screens' helpers by name: "elrevan_pay_version_helper" is the pay helper. */
    public static class HelperManager {

        public Object getHelper(Context context, String name) {
            // Only the exact name matches, and each match gives a new PayVersionHelper; any other
            // name, null included, gives null.
            return "elrevan_pay_version_helper".equals(name) ? new PayVersionHelper(context) : null;
        }
    }
}
