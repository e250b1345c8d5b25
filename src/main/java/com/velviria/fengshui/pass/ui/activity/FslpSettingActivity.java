/*
 * Shows the settings screen: three image toggles backed by the app's default SharedPreferences,
 * plus entries for order recovery, help, version info, sharing, rating, privacy and service terms,
 * and customer service. onCreate loads the preferences, wires the views in initView, and then
 * paints the toggles in initImage. That order is required because initImage reads the preferences
 * field. Each toggle click flips a boolean field and writes it under its key with apply(). onClick
 * then always calls initImage, which rereads the three keys and redraws the switch images, so the
 * stored values decide what is shown. Debug builds also reveal a panel with the push token, login
 * credentials and a link tester.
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
import com.velviria.fengshui.lib_base.utils.WebIntentHelper;
import com.velviria.fengshui.pass.lingji.route.ActionRouter;
import com.velviria.fengshui.pass.module.ShareTask;
import com.velviria.fengshui.pass.utils.IntentLauncher;
import com.velviria.fengshui.pass.utils.OrderManager;
import com.velviria.fengshui.pass.utils.StorageDirUtils;
import com.velviria.talvavan.login.core.LoginManager;
import com.velviria.push.core.utils.PushTokenUtils;
import com.umeng.analytics.MobclickAgent;

import app.calrovel.QiyuLauncher;

import java.io.File;

import oms.mmc.util.AppPropertyUtils;
import oms.mmc.util.LogUtil;
import oms.mmc.web.WebIntentParams;
import oms.mmc.widget.MMCTopBarView;

/**
 * 设置
 *
 */
public class FslpSettingActivity extends FslpBaseTitleActivity implements View.OnClickListener {
    
    boolean holidayReminderEnabled = true;
    /**
     * These mirror the stored flags. initImage overwrites them from preferences, defaulting to
     * true, before any click can toggle them.
     */
    boolean fengshuiReminderEnabled = true;
    boolean lockAdEnabled = true;
    /**
     * Starts false, but initImage loads notify_tixing (default true) in onCreate before any click,
     * so this initial value is never drawn.
     */
    private boolean notifyReminderEnabled = false;
    
    private ImageView notifyFengshuiSwitch;
    private ImageView lockAdSwitch;
    private ImageView notifyHolidaySwitch;
    private TextView orderRecoverView;

    /**
     * Set in initPreferences. initImage and onClick dereference it, so it must be set before
     * either of them runs.
     */
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_setting);
        
        // Must come before initImage, which reads from preferences.
        initPreferences();
        
        initView();
        
        initImage();
    }

    private void initPreferences() {
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    }

    protected void initView() {
        // These switch images are null-checked in initImage, but the clickable rows wired below
        // are used without a check.
        notifyFengshuiSwitch = (ImageView) findViewById(R.id.fslp_setting_notify_fengshui_switch);
        lockAdSwitch = (ImageView) findViewById(R.id.fslp_setting_lockad_fengshui_switch);
        notifyHolidaySwitch = (ImageView) findViewById(R.id.fslp_setting_notify_holiday_switch);

        orderRecoverView = (TextView) findViewById(R.id.fslp_order_recover);
        orderRecoverView.setOnClickListener(this);

        findViewById(R.id.fslp_setting_notify_fengshui).setOnClickListener(this);
        findViewById(R.id.fslp_setting_lockad_fengshui).setOnClickListener(this);
        findViewById(R.id.fslp_setting_notify_holiday).setOnClickListener(this);
        findViewById(R.id.fslp_setting_version).setOnClickListener(this);
        findViewById(R.id.fslp_setting_shuoming).setOnClickListener(this);

        LinearLayout tokenLayout = (LinearLayout) findViewById(R.id.fslp_setting_token);
        View linkView = findViewById(R.id.testLinkView);
        EditText tokenText = (EditText) findViewById(R.id.testToken);
        // Debug-only panel. It shows the push device token and a field whose trimmed text opens in
        // the in-app browser on button press. When logged in, it also fills in the user id, access
        // token and refresh token, one per line. Otherwise all three views are hidden.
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
        
        // Hook for subclasses; it is empty in this class.
        setupAds();
    }

    protected void setupAds() {
    }
    
    @Override
    public void onBackPressed() {
        trackEvent("返回");
        super.onBackPressed();
    }

    /**
     * Each flag defaults to true, so a fresh install shows every switch on. For example, with no
     * stored openLockAd, lockAdEnabled becomes true and lockAdSwitch gets fslp_setting_check_true.
     */
    public void initImage() {
        
        fengshuiReminderEnabled = preferences.getBoolean("fengshui_tixing", true);
        if (notifyFengshuiSwitch != null) {
            notifyFengshuiSwitch.setImageResource(fengshuiReminderEnabled ? R.drawable.fslp_setting_check_true : R.drawable.fslp_setting_check_false);
        }
        lockAdEnabled = preferences.getBoolean("openLockAd", true);
        if (lockAdSwitch != null) {
            lockAdSwitch.setImageResource(lockAdEnabled ? R.drawable.fslp_setting_check_true : R.drawable.fslp_setting_check_false);
        }
        notifyReminderEnabled = preferences.getBoolean("notify_tixing", true);
        if (notifyHolidaySwitch != null) {
            notifyHolidaySwitch.setImageResource(notifyReminderEnabled ? R.drawable.fslp_setting_check_true : R.drawable.fslp_setting_check_false);
        }
    }
    
    /**
     * Logs an analytics event under the settings-page category, using the given label.
     */
    private void trackEvent(String event) {
        MobclickAgent.onEvent(this, "应用设置页", event);
    }

    @Override
    public void onClick(View v) {
        // Toggle branches flip the field and persist it with apply(). apply updates the in-memory
        // preferences at once, so the redraw in initImage rereads the new value. Only the fengshui
        // toggle logs an event.
        if (v.getId() == R.id.fslp_setting_notify_fengshui) {
            trackEvent("每日风水提醒");
            fengshuiReminderEnabled = !fengshuiReminderEnabled;
            preferences.edit().putBoolean("fengshui_tixing", fengshuiReminderEnabled).apply();
        } else if (v.getId() == R.id.fslp_setting_lockad_fengshui) {
            lockAdEnabled = !lockAdEnabled;
            preferences.edit().putBoolean("openLockAd", lockAdEnabled).apply();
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
        // Runs after every click, including the navigation branches, so the switch images always
        // match the stored values.
        initImage();
    }

    /**
     * 应用分享
     * @param v
     */
    public void onClickShare(View v) {
        trackEvent("应用分享");
        ShareTask.ShareParams params = new ShareTask.ShareParams();
        // Reads a cached screenshot named from MainActivity's simple class name plus .shot.
        // decodeFile returns null if that file is missing or undecodable, and the null is passed
        // on as the shared bitmap.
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
     * @param v
     */
    public void onClickEvaluation(View v) {
        trackEvent("应用评分");
        // getApplicationF().isGm() picks the target. True opens the Google Play listing for this
        // package; otherwise AppPropertyUtils.goMark handles the rating.
        if (getApplicationF().isGm()) {
            AppPropertyUtils.goGooglePlay(this, getPackageName());
        } else {
            AppPropertyUtils.goMark(this);
        }
    }

    /**
     * 隐私协议
     * @param v
     */
    public void onClickYinSi(View v) {
        // Starts from WebIntentHelper's params built with false, then sets the URL, product id and
        // title before opening the in-app browser.
        WebIntentParams params = WebIntentHelper.getIntentParams(false);
        params.setUrl("http://protocol.app.example/privacy/protocol.html");
        params.setProductId("2002");
        params.setTitle("隐私协议");
        WebBrowserActivity.goBrowser(getActivity(), params);
    }

    /**
     * 服务协议
     * @param v
     */
    public void onClickFuWu(View v) {
        // Opens the service agreement through the router under the module key privaty, with an
        // empty extra string.
        ActionRouter.getInstance().openModule(getActivity(), "privaty", "");
    }

    /**
     * 客服
     * @param v
     */
    public void onClickKefu(View v) {
        // Records a click statistic, then opens customer service with the current user info and a
        // fixed numeric id.
        addTongji("V373_wode_kefu_click");
        QiyuLauncher.goQiYu(this, LoginManager.getMsgHandler().getUserInFo(), 34159L);
    }

    @Override
    protected void styleTopBar(MMCTopBarView titleBarView) {
        super.styleTopBar(titleBarView);

        // The left button keeps only the back icon, and the text of both buttons is cleared.
        titleBarView.getLeftButton().setBackgroundResource(R.drawable.fslp_top_back3);
        titleBarView.getLeftButton().setText("");
        titleBarView.getRightButton().setText("");

        titleBarView.getTopTextView().setTextColor(getResources().getColor(R.color.fslp_new_base_top_right_cor));
        titleBarView.getRightButton().setTextColor(getResources().getColor(R.color.fslp_new_base_top_right_cor));
    }

    @Override
    protected void styleTitleText(TextView topView) {
        super.styleTitleText(topView);
        // Color and text are applied after the superclass styling so they replace its values.
        topView.setTextColor(getActivity().getResources().getColor(R.color.fslp_top_title_color));
        topView.setText(R.string.fslp_setting_title);
    }
}
