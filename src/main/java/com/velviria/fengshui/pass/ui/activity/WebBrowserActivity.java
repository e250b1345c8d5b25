/*
 * Opens web pages in an in-app browser screen that extends the library browser activity. The
 * static goBrowser overloads all end in the WebIntentParams version, which starts this activity
 * or, if starting it throws, opens the URL in the system browser. When created, the screen sets a
 * light status bar on newer systems and requests ads according to an intent extra. Top bar layout
 * and title come from intent extras and the inherited title. A login broadcast receiver runs only
 * after registerLoginReceiver is called, and onDestroy unregisters it if it was set.
 */
package com.velviria.fengshui.pass.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.ui.fragment.WebBrowserFragment;
import com.velviria.fengshui.pass.utils.LoginDataHelper;
import com.velviria.talvavan.login.manager.LoginManager;

import oms.mmc.utils.AppPropertyUtils;
import oms.mmc.utils.LogUtil;
import oms.mmc.web.WebIntentParams;
import oms.mmc.widget.MMCTopBarView;

@TargetApi(Build.VERSION_CODES.ECLAIR_MR1)
public class WebBrowserActivity extends oms.mmc.app.WebBrowserActivity {
    /**
     * Public intent keys, declared here and not read anywhere in this class.
     */
    public static final String KEY_WEB_TO_MAIN_ACT_ID = "key_web_to_main_act_id";
    public static final String KEY_MAIN_TO_MENU_ID = "key_main_to_menu_id";
    public static final String KEY_WEB_TO_MAIN_ACT_DATA = "key_web_to_main_act_data";
    /**
     * 登录切换账号广播
     */
    private BroadcastReceiver loginReceiver;

    /**
     * 启动浏览器
     */
    @Deprecated
    public static void goBrowser(Context context, String url) {
        // Passes an empty appSpell and no title.
        goBrowser(context, url, "");
    }

    public static void goBrowser(Context context, String url, String appSpell) {
        goBrowser(context, url, appSpell, null);
    }

    @Deprecated
    public static void goBrowser(Context context, String url, Intent other) {
        goBrowser(context, url, null, null);
    }

    /**
     * 启动浏览器
     */
    @SuppressWarnings("deprecation")
    public static void goBrowser(Context context, WebIntentParams WebIntentParams) {
        // An empty or null URL means nothing is started and no fallback is tried.
        if (!TextUtils.isEmpty(WebIntentParams.getUrl())) {
            Intent intent = new Intent(context, WebBrowserActivity.class);
            if (!(context instanceof Activity)) {
                // A context that is not an Activity has no task to join, so starting an activity
                // from it needs NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("com_velviria_web_intent_params", WebIntentParams);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                // Any exception while starting, for example when the activity is not declared in
                // the manifest, falls back to the system browser with the same URL.
                LogUtil.w("是否忘记在manifest里声明 <activity name=\"WebBrowserActivity\" />", e);
                AppPropertyUtils.goSystemBrowser(context, WebIntentParams.getUrl());
            }
        }
    }

    public static void goBrowser(Context context, String url, String appSpell, String title) {
        WebIntentParams WebIntentParams = new WebIntentParams();
        WebIntentParams.setUrl(url);
        WebIntentParams.setTitle(title);
        WebIntentParams.setAppSpell(appSpell);
        goBrowser(context, WebIntentParams);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Dark status bar icons are only available from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Ads are off unless the caller sets the "isshowad" extra to true.
        boolean isShowAd = getIntent().getBooleanExtra("isshowad", false);
        requestAds(isShowAd);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loginReceiver != null) {
            unregisterReceiver(loginReceiver);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void setupRightButton(Button btnRight) {
        btnRight.setVisibility(View.GONE);
    }

    @Override
    protected void setupTitleText(TextView txtCenter) {
        // title is inherited. An empty title keeps the text the view already has.
        if (!TextUtils.isEmpty(title)) {
            txtCenter.setText(title);
        }
    }

    @Override
    protected void setupTopBarView(MMCTopBarView mTopBarView) {
        // -1 is the "no extra" default and keeps the top bar's current layout.
        int layout = getIntent().getIntExtra("topbarview_layout", -1);
        if (layout != -1) {
            mTopBarView.setLayout(layout);
        }
    }

    @Override
    protected void addWebFragment(WebIntentParams WebIntentParams) {
        // Stores the fragment in the inherited webFragment field so that onActivityResult can
        // forward results to it.
        webFragment = WebBrowserFragment.newInstance(WebIntentParams);
        replaceFragmentNo(R.id.com_velviria_frame_container, (WebBrowserFragment) webFragment);
    }

    /**
     * Must be called explicitly; without it, login changes are not picked up while this screen is
     * open.
     */
    @SuppressWarnings("deprecation")
    public void registerLoginReceiver() {
        loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }

                String pkg = intent.getStringExtra("talvavan_login_pkg");
                // Broadcasts aimed at other packages are ignored. Login types 1 and 3 reload login
                // data from LoginManager, and every other type, including a missing extra that
                // defaults to 0, is ignored.
                if (!TextUtils.isEmpty(pkg) && pkg.equals(context.getPackageName())) {
                    int type = intent.getIntExtra("talvavan_login_type", 0);
                    LoginManager msgHandler = LoginManager.getMsgHandler();
                    switch (type) {
                        case 1:
                        case 3:
                            LoginDataHelper.setLoginData(context, msgHandler);
                            break;
                        default:
                            break;
                    }
                }
            }
        };
        registerReceiver(loginReceiver, new IntentFilter("mmc.talvavan.login.action"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the web fragment so that page-started flows receive their
        // results.
        if (webFragment != null) {
            webFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
