/*
 * Shows a settings screen with two image toggles, the daily fengshui reminder and notify_tixing,
 * stored in default SharedPreferences. It also offers help, version, share and rating entries.
 * onCreate loads preferences, wires the views and then draws the toggles; initImage reads the
 * preferences field, so this order is required. A toggle click flips its field and stores it with
 * apply(), and onClick then calls initImage to reread both keys and redraw. The order-recovery
 * entry gets a click handler but is hidden on creation. A debug-only panel exposes the push token,
 * login tokens and a link tester.
 */
package com.velviria.fengshui.pass.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.module.ShareTask;
import com.velviria.fengshui.pass.utils.IntentLauncher;
import com.velviria.fengshui.pass.utils.OrderManager;
import com.velviria.fengshui.pass.utils.StorageDirUtils;
import com.velviria.talvavan.login.core.LoginManager;
import com.velviria.push.core.utils.PushTokenUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import oms.mmc.util.AppPropertyUtils;
import oms.mmc.util.LogUtil;

/**
 * 设置
 * 
 */
public class FslpSettingBaseActivity extends FslpBaseTitleActivity implements View.OnClickListener {

    boolean holidayReminderEnabled = true;
    boolean fengshuiReminderEnabled = true;
    /**
     * Starts false, but initImage replaces it with the stored notify_tixing value (default true)
     * before any click.
     */
    private boolean notifyReminderEnabled = false;

    private ImageView notifyFengshuiSwitch;
    private ImageView notifyHolidaySwitch;
    private TextView orderRecoverView;

    /**
     * Set in initPreferences and read by initImage and onClick, so it must be assigned first.
     */
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        initPreferences();

        initView();

        initImage();
    }

    private void initPreferences() {
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    }

    protected void initView() {
        notifyFengshuiSwitch = (ImageView) findViewById(R.id.fslp_setting_notify_fengshui_switch);
        notifyHolidaySwitch = (ImageView) findViewById(R.id.fslp_setting_notify_holiday_switch);

        orderRecoverView = (TextView) findViewById(R.id.fslp_order_recover);
        // Hidden here, so its branch in onClick runs only if the view is made visible again.
        orderRecoverView.setVisibility(View.GONE);
        orderRecoverView.setOnClickListener(this);

        findViewById(R.id.fslp_setting_notify_fengshui).setOnClickListener(this);
        findViewById(R.id.fslp_setting_notify_holiday).setOnClickListener(this);
        findViewById(R.id.fslp_setting_version).setOnClickListener(this);
        findViewById(R.id.fslp_setting_shuoming).setOnClickListener(this);

        LinearLayout tokenLayout = (LinearLayout) findViewById(R.id.fslp_setting_token);
        View linkView = findViewById(R.id.testLinkView);
        EditText tokenText = (EditText) findViewById(R.id.testToken);
        // Debug builds show the push token, a link field opened in the in-app browser, and, when
        // logged in, the user id, access token and refresh token. Otherwise these views are
        // hidden.
        if (LogUtil.Debug) {
            tokenLayout.setVisibility(View.VISIBLE);
            TextView token = (TextView) findViewById(R.id.fslp_setting_token_text);
            token.setText(PushTokenUtils.getDeviceToken(getApplicationContext()));
            linkView.setVisibility(View.VISIBLE);
            final EditText linkText = (EditText) findViewById(R.id.testLink);
            findViewById(R.id.testLinkButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = linkText.getText().toString().trim();
                    IntentLauncher.launchWebBrowActivity(getActivity(), url);
                }
            });

            if (LoginManager.getMsgHandler().isLogin()) {
                tokenText.setText(LoginManager.getMsgHandler().getUserId() + "\n" + LoginManager.getMsgHandler().getToken() + "\n"
                        + LoginManager.getMsgHandler().getTokenModel().getRefreshToken());
            }
        } else {
            tokenLayout.setVisibility(View.GONE);
            linkView.setVisibility(View.GONE);
            tokenText.setVisibility(View.GONE);
        }

        // Empty hook; subclasses may override it to add ads.
        setupAds();
    }

    protected void setupAds() {
    }

    @Override
    public void onBackPressed() {
        trackEvent("返回");
        super.onBackPressed();
    }

    public void initImage() {

        // Both flags default to true. For example, with nothing stored under fengshui_tixing, the
        // switch shows fslp_setting_check_true.
        fengshuiReminderEnabled = preferences.getBoolean("fengshui_tixing", true);
        if (notifyFengshuiSwitch != null) {
            notifyFengshuiSwitch.setImageResource(fengshuiReminderEnabled ? R.drawable.fslp_setting_check_true
                    : R.drawable.fslp_setting_check_false);
        }
        notifyReminderEnabled = preferences.getBoolean("notify_tixing", true);
        if (notifyHolidaySwitch != null) {
            notifyHolidaySwitch.setImageResource(notifyReminderEnabled ? R.drawable.fslp_setting_check_true
                    : R.drawable.fslp_setting_check_false);
        }
    }

    private void trackEvent(String event) {
        MobclickAgent.onEvent(this, "应用设置页", event);
    }

    @Override
    public void onClick(View v) {
        // Each toggle flips its field and persists it. apply writes the in-memory preferences
        // immediately, so the redraw below sees the new value. Only the fengshui toggle logs an
        // event.
        if (v.getId() == R.id.fslp_setting_notify_fengshui) {
            trackEvent("每日风水提醒");
            fengshuiReminderEnabled = !fengshuiReminderEnabled;
            preferences.edit().putBoolean("fengshui_tixing", fengshuiReminderEnabled).apply();
        } else if (v.getId() == R.id.fslp_setting_notify_holiday) {
            notifyReminderEnabled = !notifyReminderEnabled;
            preferences.edit().putBoolean("notify_tixing", notifyReminderEnabled).apply();
        } else if (v.getId() == R.id.fslp_order_recover) {
            OrderManager.getInstance().queryAndRecoverOrder(this);
        } else if (v.getId() == R.id.fslp_setting_shuoming) {
            IntentLauncher.launchHelpInfo(getActivity());
        } else if (v.getId() == R.id.fslp_setting_version) {
            getActivity().startActivity(new Intent(getActivity(), AppVersionActivity.class));
        }
        // Runs after every click, including the navigation branches, so the images track the
        // stored flags.
        initImage();
    }

    /**
     * 应用分享
     * 
     * @param v
     */
    public void onClickShare(View v) {
        trackEvent("应用分享");
        ShareTask.ShareParams params = new ShareTask.ShareParams();
        // Screenshot path built from MainActivity's simple class name plus .shot in the cache dir.
        // If the file is missing or cannot be decoded, the bitmap is null.
        String filePath = StorageDirUtils.getCacheDir(this) + File.separator + MainActivity.class.getSimpleName() + ".shot";
        File shotFile = new File(filePath);
        params.sharedBitmap = BitmapFactory.decodeFile(shotFile.getAbsolutePath());
        params.sharedTitle = getString(R.string.app_label);
        params.sharedContent = " ";
        params.from = ShareTask.ShareParams.From.FENGSHUI;
        new ShareTask(getActivity(), params).share();
    }

    /**
     * 应用评分
     * 
     * @param v
     */
    public void onClickEvaluation(View v) {
        trackEvent("应用评分");
        // isGm true opens the Google Play listing for this package; otherwise goMark is used.
        if (getApplicationF().isGm()) {
            AppPropertyUtils.goGooglePlay(this, getPackageName());
        } else {
            AppPropertyUtils.goMark(this);
        }
    }

    @Override
    protected void styleTitleText(TextView topView) {
        // Set after the superclass styling so this title replaces any default text.
        super.styleTitleText(topView);
        topView.setText(R.string.fslp_setting_title);
    }
}
