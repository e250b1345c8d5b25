/*
 * Gates app entry behind privacy consent, a storage permission request and an optional splash ad
 * before opening home. onCreate queues a resource download, then goes straight to showSplashOrHome
 * if privacy was already accepted, or else alternates between the privacy dialog and the
 * reject-tip dialog until the user agrees or leaves. After agreement, SDKs are initialised and
 * storage permission is requested; either outcome continues to showSplashOrHome. The splash path
 * reads a remote ad config and ends in launchHome on every branch.
 */
package com.velviria.fengshui.pass.ui;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.activity.base.TTBaseVideoActivity;
import com.velviria.fengshui.lib_base.event.EventReporter;
import com.velviria.fengshui.lib_base.utils.Utils;
import com.velviria.fengshui.pass.PassPreferences;
import com.velviria.fengshui.pass.R;
import com.velviria.fengshui.pass.init.SdkInitializer;
import com.velviria.fengshui.pass.module.bean.AdNewConfig;
import com.velviria.fengshui.pass.order.pay.PayPermissions;
import com.velviria.fengshui.pass.ui.dialog.PermissionPrivacyDialog;
import com.velviria.fengshui.pass.ui.dialog.PrivacyRejectTipDialog;
import com.velviria.fengshui.pass.utils.FslpUtils;
import com.velviria.fengshui.pass.utils.IntentLauncher;
import com.velviria.fengshui.pass.utils.JsonUtils;
import com.velviria.sdk.resourceget.ResourceGetManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import oms.mmc.adlib.splash.SplashAdView;
import oms.mmc.config.ConfigManager;
import oms.mmc.config.StatisticsHelper;
import oms.mmc.permissionshelper.PermissionsHelper;
import oms.mmc.permissionshelper.PermissionsListener;

/**
 * 启动页<br>
 * 规则：<br>
 * 1、如果从未启动过的用户，立即跳转到首页，表现就和没有启动页一样<br>
 * 2、如果为启动过的用户，显示启动页广告，结束后切换到首页
 */
public class FslpWelcomeActivity extends AppCompatActivity {

    /**
     * Assigned only in applySplashConfig, so it stays null when the splash is skipped; hence the
     * null checks in onResume and onDestroy.
     */
    private SplashAdView splashAdView;
    /**
     * The permission listener fires only because onRequestPermissionsResult forwards each result
     * to dealResult.
     */
    private PermissionsHelper permissionHelper = new PermissionsHelper();
    /**
     * Set true only on the branch that makes the ad visible and calls start(); it gates forwarding
     * onResume and onDestroy to the ad view.
     */
    private boolean adShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The start event is reported only when consent came from an earlier run, so a first-time
        // user is not reported on this launch.
        if (PassPreferences.getInstance().getIsAgreePrivacy()) {
            EventReporter.onEvent("start_app|启动应用");
        }
        // Runs before the consent check, so the download is queued whether or not privacy is
        // accepted.
        preloadResources();
        checkPrivacyAgreed();
    }

    private void preloadResources() {
        List<String> list = new ArrayList<>();
        list.add("https://files.example/fengshuiluopan/mingchaoti.otf");
        ResourceGetManager.getResourceListManager().addResourceList(list);
        ResourceGetManager.getManager().start();
    }

    private void checkPrivacyAgreed() {
        if (PassPreferences.getInstance().getIsAgreePrivacy()) {
            showSplashOrHome();
        } else {
            showPrivacyDialog();
        }
    }

    private void showSplashOrHome() {
        if (shouldShowSplash()) {
            setContentView(R.layout.activity_start);
            loadSplashAdConfig(this);
        } else {
            launchHome();
        }
    }

    private void showPrivacyDialog() {
        new PermissionPrivacyDialog(this, this::onPrivacyDialogConfirmed).showNow();
    }

    private void requestStoragePermission() {
        // SDK setup happens only after consent and before the permission prompt.
        SdkInitializer.afterAgreePrivacy(getApplication(), false);

        permissionHelper.withActivity(this)
                .setPermissionsListener(new PermissionsListener() {
                    @Override
                    public void onDenied(String[] permissions) {
                        // Denial and grant lead to the same place, so the app proceeds without the
                        // storage permission.
                        showSplashOrHome();
                    }

                    @Override
                    public void onGranted() {
                        showSplashOrHome();
                    }
                })
                .getPermissions(this, 100, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Fetches the remote key, with a built-in fallback whose shape matches AdNewConfig: a data
     * list of entries holding adType, waitTime, channnel and version lists. The callback receives
     * the chosen JSON string.
     */
    private void loadSplashAdConfig(Activity activity) {
        //读取远程配置
        ConfigManager.getInstance().getKey("splash_ad_new_config",
                "{\"data\":[{\"adType\":\"40:30:0:30:0\",\"waitTime\":10,\"channnel\":[\"罗盘复制版huawei\"],\"version\":[\"1.2.7\",\"1.2.8\"]},{\"adType\":\"40:30:0:30:0\",\"waitTime\":10,\"channnel\":[\"罗盘复制版oppo\"],\"version\":[\"1.2.7\",\"1.2.8\"]}]}",
                configJson -> applySplashConfig(activity, configJson));
    }

    /**
     * Checks run in order: VIP, then paid access, then first launch. The first-launch flag is
     * consumed only when the first two checks pass.
     */
    private boolean shouldShowSplash() {
        if (FslpUtils.isVip()) {
            return false;
        }
        PayPermissions permissions = new PayPermissions(this);
        if (permissions.getPayHightLuoPan()) {
            return false;
        }
        if (PassPreferences.getInstance().getIsFirstLaunch()) {
            // Clearing the flag here means the second qualifying launch is the first one that can
            // show the splash.
            PassPreferences.getInstance().saveIsFirstLaunch(false);
            return false;
        }
        return true;
    }

    private void applySplashConfig(Activity activity, String configJson) {
        // An empty or unparseable config skips the ad and goes straight home.
        if (configJson.isEmpty()) {
            launchHome();
            return;
        }

        AdNewConfig config = JsonUtils.fromJson(configJson, AdNewConfig.class);
        if (config == null) {
            launchHome();
            return;
        }

        try {
            String versionName = getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionName;

            boolean matchesChannel = false;
            boolean matchesVersion = false;

            // The two flags accumulate across all entries, so a channel match in one entry and a
            // version match in another still count together.
            for (AdNewConfig.AdConfigSub configSub : config.getData()) {
                List<String> channels = configSub.getChannnel();
                List<String> versions = configSub.getVersion();

                for (String channel : channels) {
                    // Substring match: a configured channel counts when it contains the app's
                    // channel text, not only when it equals it.
                    if (channel.contains(StatisticsHelper.getUmengChannel(activity))) {
                        matchesChannel = true;
                    }
                }

                for (String version : versions) {
                    if (version.equals(versionName)) {
                        matchesVersion = true;
                    }
                }
            }

            // The view exists because showSplashOrHome set activity_start before loading the
            // config.
            splashAdView = findViewById(R.id.screenAd);
            splashAdView.setOnSplashViewListener(new SplashAdView.SplashListener() {
                @Override
                public void goWeb(String s) {

                }

                @Override
                public void goMain() {
                    // Closes any open TTBaseVideoActivity from the app's activity list before
                    // going home, so the ad's video screen is not left behind.
                    List<Activity> activities = Utils.getActivityList();
                    for (Activity ac : activities) {
                        if (ac instanceof TTBaseVideoActivity) {
                            ac.finish();
                        }
                    }
                    launchHome();
                }
            });

            // When both channel and version match, the ad starts with start(false) and adShown
            // stays false. Otherwise the view is made visible, marked shown and started normally.
            if (matchesChannel && matchesVersion) {
               splashAdView.start(false);
            } else {
                adShown = true;
                splashAdView.setVisibility(View.VISIBLE);
                splashAdView.start();
            }
        } catch (Exception e) {
            launchHome();
            e.printStackTrace();
        }
    }

    public void launchHome() {
        // With a "sign" extra the activity only finishes, returning to whatever launched it;
        // without it, home is started first.
        if (!getIntent().hasExtra("sign")) {
            IntentLauncher.launchHome(this);
        }
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.dealResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adShown && splashAdView != null) {
            splashAdView.onResume();
        }
    }

    /**
     * Returns Unit for the Kotlin dialog callback. Agreeing saves consent and moves on to the
     * permission request; refusing shows the reject tip.
     */
    private Unit onPrivacyDialogConfirmed(Boolean agreed) {
        if (agreed) {
            PassPreferences.getInstance().saveIsAgreePrivacy(true);
            requestStoragePermission();
        } else {
            showPrivacyRejectDialog();
        }

        return null;
    }

    private void showPrivacyRejectDialog() {
        new PrivacyRejectTipDialog(this, this::onRejectTipConfirmed).showNow();
    }

    /**
     * Agreeing on the reject tip reopens the privacy dialog; refusing finishes without opening
     * home.
     */
    private Unit onRejectTipConfirmed(Boolean agreed) {
        if (agreed) {
            showPrivacyDialog();
        } else {
            finish();
        }

        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adShown && splashAdView != null) {
            splashAdView.onDestroy();
        }
    }
}
