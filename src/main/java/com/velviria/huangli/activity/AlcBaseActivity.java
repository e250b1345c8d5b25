/*
 * Builds on the action-bar base by driving a support action bar from a Toolbar in the layout.
 * onCreate switches off the delegate's top view and ad sizing, creates a main-thread Handler and,
 * unless customLayout is true, installs a default layout. Each setContentView call sets a light
 * status bar, looks up the Toolbar, makes it the support action bar and initialises the title.
 * System back and the toolbar's home item both call onNavigateBack before the screen closes.
 * onDestroy drops any messages still queued on the Handler.
 */
package com.velviria.huangli.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.velviria.huangli.R;

import oms.mmc.util.AppConfig;
import oms.mmc.util.LogUtil;

public class AlcBaseActivity extends AlcBaseActionBarActivity implements AppConfig {
    protected Menu menu;
    /**
     * Must be true before this class's onCreate runs, for example set in a subclass's field
     * initialiser, to skip the default layout.
     */
    protected boolean customLayout;
    protected Toolbar toolbar;
    /**
     * Bound to the main looper; every pending callback and message is removed in onDestroy.
     */
    public Handler mHandler;

    /**
     * The condition reduces to "title differs from the app name": a title such as "X" returns at
     * once and stays as is, and only a title equal to the app name is set again from the resource.
     * If the action bar calls throw, the catch applies the current title as text.
     */
    private void initActionBarTitle() {
        if (getSupportActionBar() != null) {
            try {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                String title = getTitle().toString();
                if ((TextUtils.isEmpty(title) || !title.equals(getString(R.string.app_name))) && !title.equals(getString(R.string.app_name))) {
                    return;
                }
                getSupportActionBar().setTitle(R.string.app_name);
            } catch (Exception e) {
                if (getTitle() == null || getTitle().toString() == null) {
                    return;
                }
                setActionBarTitleText(getTitle().toString());
            }
        } else if (getTitle() != null && getTitle().toString() != null) {
            setActionBarTitleText(getTitle().toString());
        }
    }

    /**
     * Any exception, including a missing support action bar, is swallowed so title changes never
     * crash the screen.
     */
    protected void setActionBarTitle(int title) {
        try {
            getSupportActionBar().setTitle(title);
        } catch (Exception e) {
        }
    }

    protected void setActionBarTitleText(String title) {
        try {
            getSupportActionBar().setTitle(title);
        } catch (Exception e) {
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    protected String[] getStringArrayRes(Context context, int i) {
        return context.getResources().getStringArray(i);
    }

    public boolean isGm() {
        return false;
    }


    /**
     * Runs the subclass hook before the platform finishes the activity.
     */
    public void onBackPressed() {
        onNavigateBack();
        super.onBackPressed();
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The delegate's top view is off by default; a subclass can request it back after the
        // layout is set.
        requestAdsSize(false);
        requestTopView(false);
        mHandler = new Handler(getMainLooper());
        if (!customLayout) {
            // A subclass that calls setContentView again replaces this layout and re-runs the
            // toolbar setup.
            setContentView(R.layout.alc_activity_base);
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The home item calls onNavigateBack and finish, then still passes through to super.
        if (itemId == android.R.id.home) {
            onNavigateBack();
            finish();
        } else if (itemId == R.id.alc_menu_share) {
            onShareClicked(item);
        }
        return super.onOptionsItemSelected(item);
    }

    protected void onNavigateBack() {
    }

    protected void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onShareClicked(MenuItem item) {
    }

    public void sendDoneMission(String s) {
    }

    public void sendDoneMission(String s, String s1) {
    }

    public void setContentView(View view, ViewGroup.LayoutParams layoutparams) {
        super.setContentView(view, layoutparams);
        // This replaces the whole system UI flag value with only the light-status-bar flag, which
        // gives dark status bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // Searched after super has installed the delegate's container, so the toolbar is looked up
        // inside the wrapped layout.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.fslp_top_back2);
            setSupportActionBar(toolbar);
        } else {
            LogUtil.w("是否忘记在布局中加入ID为R.id.toolbar的ToolBar??");
        }
        initActionBarTitle();
    }

    /**
     * Swaps the up indicator for a close icon. A null or empty title falls back to the app name
     * through setTitle, which tries the delegate before the platform. If the action bar calls
     * throw, the catch still applies a non-null title.
     */
    public void setShownTitle(String title) {
        try {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
            if (!TextUtils.isEmpty(title)) {
                setActionBarTitleText(title);
            } else {
                setTitle(getString(R.string.app_name));
            }
        } catch (Exception e) {
            if (title != null) {
                setActionBarTitleText(title);
            }
            e.getLocalizedMessage();
        }
    }
}
