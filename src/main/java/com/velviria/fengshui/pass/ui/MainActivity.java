/*
 * Builds and drives the app's home screen: onCreate sets up the bottom bar state, push and helper
 * libraries, the layout, red-point badges, animated entry views and startup dialogs, and onClick
 * routes every tap on those views and dialog buttons. Red-point badges work through shared
 * preferences: updateRedPoints shows a badge once enough time has passed since the saved time, and
 * the matching click stores the current time and hides it. A rating flow runs across resumes:
 * doComment2 counts opens and schedules a one-minute check that can show the rating dialog.
 * Choosing to rate opens the market and sets a pending flag, and the next resume judges how long
 * the user was away.
 */
package com.velviria.fengshui.pass.ui;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.ant.liao.GifView.GifImageType;
import com.igexin.sdk.PushManager;
import com.velviria.compass.AppConfig;
import com.velviria.compass.CommonData;
import com.velviria.compass.module.base.ModuleHelper;
import com.velviria.compass.ui.FslpBaseActivity;
import com.velviria.compass.ui.MyFengShuiActivity;
import com.velviria.compass.ui.NotifyReceiver;
import com.velviria.compass.ui.guide.GuideDialog;
import com.velviria.compass.utils.ActionHelper;
import com.velviria.compass.utils.AppUtils;
import com.velviria.compass.utils.CommentPrefs;
import com.velviria.compass.utils.DateFormatter;
import com.velviria.compass.utils.NavigationUtils;
import com.velviria.compass.utils.SettingUtils;
import com.velviria.compass.utils.ShareListener;
import com.velviria.compass.utils.SpUtils;
import com.velviria.compass.utils.ViewUtils;
import com.velviria.core.ad.ShareManager;
import com.velviria.fengshui.pass.copy.R;
import com.velviria.mmconline.data.order.OrderRecovery;
import com.velviria.push.core.PushClient;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import oms.mmc.app.WebBrowserActivity;
import oms.mmc.fu.core.launch.FuLauncher;
import oms.mmc.order.OrderHelper;
import oms.mmc.order.OrderMap;
import oms.mmc.plug.widget.PlugWidgetManager;
import oms.mmc.umeng.feedback.FeedbackHelper;
import oms.mmc.util.CommonUtil;
import oms.mmc.viewpaper.model.GuidePageModel;
import oms.mmc.widget.CommonDialog;
import oms.mmc.widget.MMCBottomBarView;

/**
 * 首页
 */
public class MainActivity extends FslpBaseActivity implements View.OnClickListener, CommonData {

    /**
     * Filled only by updateOrderRedPoint and read only there.
     */
    private List<OrderMap> orders = null;
    /**
     * Created from the module factory in onCreate and given the same saved state before anything
     * else runs.
     */
    ModuleHelper moduleHelper = null;

    /**
     * Created in initSdks with a CommentCallback bound to this activity; onKeyDown needs it for
     * the back key, so it must exist before key events arrive.
     */
    private ActionHelper actionHelper = null;

    /**
     * Found in initViews and set up by initGifViews; this activity is their click listener, so
     * taps reach onClick by view id.
     */
    GifView liuNianGifView, kanFengShuiGifView;

    /**
     * 记录第一次打开首页的时间，用来确定好评引导弹框的时间
     */
    private long firstResumeTime = -1;
    /**
     * 是否有等待的提升的好评
     */
    private boolean isCommentPending = false;
    /**
     * 应用是否第一次打开界面，用来确定好评引导弹框的时间
     */
    private boolean isFirstResume = true;
    /**
     * 应用是否第一次打开
     */
    private boolean isFirstLaunch = true;
    /**
     * 好评引导弹框
     */
    private Dialog commentDialog;
    /**
     * 好评结果引导弹框
     */
    private Dialog commentResultDialog;
    /**
     * Assigned in initSdks, which onCreate calls before updateRedPoints, the first method that
     * reads it.
     */
    private SharedPreferences mSharedPreferences;
    /**
     * One editor is shared by every badge write; each put is followed by commit, so each value is
     * saved right away.
     */
    private SharedPreferences.Editor mEditor;

    /**
     * 跳转应用市场评论的时间，返回时据此判断是否好评成功
     */
    private long commentStartTime;

    /**
     * Order matters: initSdks must run before updateRedPoints because it assigns the preferences,
     * and setContentView must run before any badge or view lookup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The helper comes from the module provider's factory and is cast to ModuleHelper before
        // the create call.
        moduleHelper = (ModuleHelper) getModuleProvider().getModuleFactory().createModuleHelper(this);
        moduleHelper.onCreate(savedInstanceState);
        initSdks();
        setContentView(R.layout.activity_main_oldmain);
        // At this point setupBottomBar has not been shown to run, so the badge lookups rely on
        // views already in the layout.
        updateRedPoints();

        // Only the banner's parent is used: hiding the parent also removes whatever layout space
        // surrounds the banner.
        LinearLayout bannerView = (LinearLayout) findViewById(R.id.fslp_mian_baidu_adview);
        // 去掉百度广告
        ((View) bannerView.getParent()).setVisibility(View.GONE);

        initViews();

        showNewVersionDialog();

        checkPendingPromotion();

        // When the launching intent carries this flag, the notification is handled and then
        // cleared by its fixed id, and ads are not loaded on this start.
        if (getIntent().getBooleanExtra("key_is_showed_new_dialog", false)) {
            NotificationManager nm = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
            NavigationUtils.handleNotification(this);
            nm.cancel(NotifyReceiver.NOTIFICATION_ID);
        } else {
            loadAds();
        }

        // Runs on every create; onNewIntent makes the same call for intents that reach an activity
        // already running.
        NavigationUtils.handleIntent(getIntent(), this);
    }

    /**
     * Sends the fixed category "首页" with the given event name, the same call the rating dialog
     * clicks make with category "好评弹框".
     */
    private void reportEvent(String event) {
        com.umeng.analytics.b.a(this, "首页", event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key goes to actionHelper, which is created in initSdks. Every other key
        // gets the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK ? actionHelper.onKeyDown(keyCode, event) : super.onKeyDown(keyCode, event);
    }

    /**
     * Each call makes a new Handler and queues a separate DelayedAction two seconds later; onPause
     * and every focus change call it, so several can be waiting at once.
     */
    private void postDelayedAction() {
        final Handler handler = new Handler();
        handler.postDelayed(new DelayedAction(this), 2000);
    }

    /**
     * The guide dialog is marked as shown before it appears, so it is offered at most once per
     * true answer from needShowGuide.
     */
    private void checkPendingPromotion() {
        if (CommentPrefs.needShowGuide(this)) {
            CommentPrefs.markGuideShown(this);
            GuideDialog.create(this).show();
        }
    }

    /**
     * Sets the base activity's bars first (only the bottom bar stays on), then starts push,
     * widget, feedback and settings helpers with the application context, and finally registers
     * the notification receiver.
     */
    @SuppressWarnings("deprecation")
    private void initSdks() {
        setTopBarEnabled(false);
        setBottomBarEnabled(true);
        setBannerEnabled(false);
        setStatusBarEnabled(false);

        // 个推
        PushManager.getInstance().initialize(this.getApplicationContext());
        PlugWidgetManager.getInstance(this.getApplicationContext()).init();
        // 推送
        PushClient.getInstance().init(this.getApplicationContext(), false);

        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // The editor is taken once here and reused by every later badge write.
        mEditor = mSharedPreferences.edit();

        FeedbackHelper.init((Context) getFslpApplication());
        AppUtils.init(this);
        actionHelper = new ActionHelper(this,
                new CommentCallback(this));

        SettingUtils.init(this, true);

        NotifyReceiver.register(this);

        // Only a fresh install triggers the new-install notification; other starts skip it.
        if (CommonUtil.isNewInstall(this)) {
            NotifyReceiver.notifyNewInstall(this);
        }

    }

    /**
     * Sixty seconds in milliseconds (60 * 1000 = 60000), the delay before the rating dialog can
     * appear.
     */
    private static final long SIXTY_SECOND = 60 * 1000L;

    // 好评评价打开首页时启动，，当打开首页时间超过1分钟则弹出好评引导框
    private Handler handler = new Handler();
    /**
     * Posting and removing always use this one Runnable object, so removeCallbacks in onPause and
     * doComment2 cancels exactly the pending check.
     */
    private Runnable delayedCommentCheck = new DelayedCommentCheck(this);

    /**
     * 定时器,一分钟之后弹出好评引导框
     */
    private void scheduleCommentCheck() {
        // Nothing is scheduled once the first-comment flag is false. Otherwise any of three cases
        // posts the check: the first dialog has not been shown, the open count has not started, or
        // the count is a positive multiple of 6. For example, with the first two false, count 12
        // posts (12 % 6 == 0) and count 7 does not.
        if (CommentPrefs.isFirstComment(getApplicationContext())) {
            boolean isFirstShowDialog = CommentPrefs.isFirstShowDialog(getApplicationContext());
            boolean isStartSix = CommentPrefs.isStartSix(getApplicationContext());
            int count = CommentPrefs.getOpenCount(getApplicationContext());

            if (isFirstShowDialog || (!isStartSix) || (count > 0 && count % 6 == 0)) {
                if (handler != null) {
                    handler.postDelayed(delayedCommentCheck, SIXTY_SECOND);
                }
            }
        }
    }

    /**
     * 显示好评引导框
     */
    final void showCommentDialog2() {
        // The rate limit in CommentPrefs is checked first; when it refuses, no dialog object is
        // built.
        if (!CommentPrefs.canShowCommentDialog(this)) {
            Log.e("test", "showCommentDialog() in 24 hours, show only one");
            return;

        }
        // Any earlier dialog still on screen is dismissed first, so only one rating dialog is
        // shown at a time.
        dismissCommentDialog();
        commentDialog = new Dialog(this, R.style.OMSMMCDialog);
        commentDialog.setContentView(R.layout.layout_main_dialog_comment);
        commentDialog.setCancelable(false);
        commentDialog.setCanceledOnTouchOutside(false);

        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = commentDialog.getWindow().getAttributes();
        // Width is the screen width minus 29dp; on a 1080-pixel-wide screen at density 3 that is
        // 1080 - 87 = 993 pixels.
        layoutParams.width = defaultDisplay.getWidth() - CommonUtil.dipToPx(this, 29);
        commentDialog.getWindow().setAttributes(layoutParams);

        // Both buttons route to onClick: cancel only dismisses the dialog, while the rate button
        // also calls openAppStore.
        commentDialog.findViewById(R.id.fslp_main_dialog_comment_cancel).setOnClickListener(this);
        commentDialog.findViewById(R.id.fslp_main_btn_comment).setOnClickListener(this);
        commentDialog.setOnDismissListener(new CommentDismissListener(this));

        try {
            // The show time is saved and the need-to-show flag cleared before the disabled check,
            // so both are written even when the dialog is not shown; an exception here or in show
            // is caught and the method returns.
            CommentPrefs.saveCommentDialogTime(this, DateFormatter.format("yyyy-MM-dd HH:mm:ss", new Date()));
            CommentPrefs.setNeedShowCommentDialog(this, false);

            if (!AppUtils.isCommentDisabled(this)) {
                commentDialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 关闭好评引导对话框
     */
    private void dismissCommentDialog() {
        if (commentDialog != null && commentDialog.isShowing()) {
            try {
                commentDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 显示好评结果引导框
     *
     * @param success 好评成功还是好评失败分享
     */
    private void showCommentResultDialog(boolean success) {
        // A previous result dialog is dismissed first so two are never stacked.
        dismissCommentResultDialog();

        /**
         * 好评成功还是失败
         */
        commentResultDialog = new Dialog(this, R.style.OMSMMCDialog);
        // The success flag picks the layout; the same flag is handed to the dismiss listener built
        // below.
        commentResultDialog.setContentView(success ? R.layout.layout_main_dialog_comment_success
                : R.layout.layout_main_dialog_comment_fail);
        commentResultDialog.setCancelable(false);
        commentResultDialog.setCanceledOnTouchOutside(false);

        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = commentResultDialog.getWindow().getAttributes();
        layoutParams.width = defaultDisplay.getWidth() - CommonUtil.dipToPx(this, 29);
        commentResultDialog.getWindow().setAttributes(layoutParams);

        commentResultDialog.findViewById(R.id.fslp_main_dialog_comment_cancel2).setOnClickListener(this);
        commentResultDialog.setOnDismissListener(new CommentResultDismissListener(this,
                success));

        try {
            commentResultDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * 关闭好评结果对话框
     */
    private void dismissCommentResultDialog() {
        if (commentResultDialog != null && commentResultDialog.isShowing()) {
            try {
                commentResultDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 应用评论
     */
    private void openAppStore() {
        // Only while the first-comment flag is still true: the start time and pending flag set
        // here are read on the next resume by doComment2, which calls checkFreeFengshuiTimeout.
        if (CommentPrefs.isFirstComment(getApplicationContext())) {
            commentStartTime = System.currentTimeMillis();
            isCommentPending = true;
            CommonUtil.openMarket(this);
        }
    }

    /**
     * 好評成功後，若是返回後超過二十秒則發送領取免費風水
     */
    private void checkFreeFengshuiTimeout() {
        // A start time above zero means a market trip is pending; it is set to -1 in both
        // branches, so each trip is judged once.
        if (commentStartTime > 0) {
            long time = System.currentTimeMillis() - commentStartTime;
            // Away 20 seconds or longer counts as a successful rating: for example 25000 ms clears
            // the first-comment flag, shows the free reward dialog and saves the reward state,
            // while 8000 ms shows the failure result dialog and changes no saved flags.
            if (time >= 20 * 1000L) {
                CommentPrefs.setFirstComment(this, false);
                CommentPrefs.setCommentSuccess(this, true);
                commentStartTime = -1;
                isCommentPending = false;
                showFreeFengshuiDialog();
                CommentPrefs.setFreeFengshuiState(getFslpApplication(), 1);
                mSharedPreferences.edit().putBoolean("free_fangwei", true).commit();
            } else {
                commentStartTime = -1;
                isCommentPending = false;
                showCommentResultDialog(false);
            }
        }
    }

    /**
     * 处理onResume之后，运行首页的总入口
     */
    private void doComment2() {
        // Both saved flags are read up front; a false first-comment flag ends the method, and a
        // false enabled flag makes it do nothing more.
        boolean isFirstComment = CommentPrefs.isFirstComment(getApplicationContext());
        boolean isFirstResumeComment = CommentPrefs.isCommentEnabled(getApplicationContext());
        Log.e("test", "doComment() isFirstComment: " + isFirstComment);
        if (!isFirstComment) {
            return;
        }
        if (isFirstResumeComment) {
            // First resume of this instance: bump the open count if counting has started, record
            // the time and schedule the one-minute check. Later resumes take the else branch.
            if (isFirstResume) {
                Log.e("test", " doComment() isFirstOnResume: " + isFirstResume);
                boolean isStartSix = CommentPrefs.isStartSix(getApplicationContext());
                Log.e("test", "doComment() isStartSix: " + isStartSix);
                if (isStartSix) {
                    int count = CommentPrefs.getOpenCount(this);// 记录打开次数
                    CommentPrefs.setOpenCount(this, count + 1);
                }
                // 应用首次打开
                isFirstResume = false;
                firstResumeTime = System.currentTimeMillis();
                // 定时器，打开首页定时器，一分钟之后弹出好评引导框
                scheduleCommentCheck();
            } else {
                // A pending market trip takes priority: the timing check runs instead of the
                // rating dialog timer.
                if (isCommentPending) {
                    checkFreeFengshuiTimeout();
                } else {
                    boolean isFirstShowDialog = CommentPrefs.isFirstShowDialog(getApplicationContext());
                    Log.e("test",
                            "doComment() isFirstShowDialog: " + isFirstShowDialog + ",isStartSix:"
                                    + CommentPrefs.isStartSix(getApplicationContext()) + ",count:"
                                    + CommentPrefs.getOpenCount(getApplicationContext()));

                    // Only while the first dialog is still due and a first-resume time is
                    // recorded; setting that time to -1 after showing stops this path for the rest
                    // of the instance.
                    if (isFirstShowDialog && firstResumeTime > 0) {
                        long interTime = System.currentTimeMillis() - firstResumeTime;
                        Log.e("test", "doComment() interTime:" + interTime);
                        if (interTime > SIXTY_SECOND) {
                            Log.e("test", "doComment() begin to show comment dialog");
                            showCommentDialog2();
                            firstResumeTime = -1;
                        } else {
                            if (handler != null) {
                                handler.removeCallbacks(delayedCommentCheck);
                                // The timer restarts with the time left: with 45000 ms already
                                // elapsed, 60000 - 45000 = 15000 ms remain; a negative remainder
                                // is clamped to 0.
                                long delayTime = SIXTY_SECOND - interTime;
                                Log.e("test", "doComment() postDelayed delayTime:" + delayTime);

                                handler.postDelayed(delayedCommentCheck,
                                        delayTime > 0 ? delayTime : 0);
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * 显示免费风水领取对话框
     */
    private void showFreeFengshuiDialog() {
        // CommentPrefs decides if the reward dialog may appear; when it refuses, nothing is built.
        if (CommentPrefs.canShowFreeFengshuiDialog(this)) {
            CommonDialog dialog = new CommonDialog(this);
            dialog.setContentView(R.layout.layout_freefw_dialog2);
            TextView tv_notice = (TextView) dialog.findViewById(R.id.fslp_tv_notice);
            tv_notice.setText(getString(R.string.fslp_main_comment_success_content3));
            // Both buttons get listeners built with this activity and the dialog, so either one
            // can close it.
            dialog.findViewById(R.id.fslp_free_fangwei_confirm).setOnClickListener(new FreeFengshuiConfirmListener(this, dialog));
            dialog.findViewById(R.id.fslp_free_fangwei_cancel).setOnClickListener(new FreeFengshuiCancelListener(this, dialog));
            dialog.show();
        }
    }

    /**
     * Each badge has its own threshold measured from a saved time. The order badge refreshes when
     * the date differs or the hours differ by more than 11, for example 8 and 20 give |20 - 8| =
     * 12. A key never saved reads as 0, which falls on a different date from today.
     */
    public void updateRedPoints() {
        long lastSavedTime = mSharedPreferences.getLong("main_order_red_point_time", 0);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(lastSavedTime);
        int redPointYear = calendar.get(Calendar.YEAR);
        int redPointMonth = calendar.get(Calendar.MONTH);
        int redPointDay = calendar.get(Calendar.DAY_OF_MONTH);
        int redPointHour = calendar.get(Calendar.HOUR_OF_DAY);

        calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);

        // Passing this check only looks for orders again; updateOrderRedPoint decides whether the
        // badge actually shows.
        if (currentYear != redPointYear || currentMonth != redPointMonth
                || currentDay != redPointDay || Math.abs(currentHour - redPointHour) > 11) {
            updateOrderRedPoint();
        }

        calendar.setTimeInMillis(mSharedPreferences.getLong("main_fengshui_red_point_time", 0));
        // Badges use DAY_OF_YEAR only: a saved day 100 and a current day 103 give d = 3, which is
        // over 2 and shows the badge.
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        int cuday = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        int d = Math.abs(cuday - day);
        if (d > 2) {
            ((ImageView) ViewUtils.findView(this,
                    R.id.fslp_home_bottom_btn_fengshui_red_point)).setVisibility(View.VISIBLE);
            mEditor.putBoolean("main_fengshui_red_point", true).commit();
            mEditor.putBoolean("fengshui_zhishi_red_point", true).commit();
            // The knowledge badge time is copied from the main badge time, not from the current
            // clock.
            mEditor
                    .putLong("fengshui_zhishi_red_point_time",
                            mSharedPreferences.getLong("main_fengshui_red_point_time", 0)).commit();
        }

        calendar.setTimeInMillis(mSharedPreferences.getLong("main_fuyun_red_point_time", 0));
        day = calendar.get(Calendar.DAY_OF_YEAR);
        d = Math.abs(cuday - day);
        // This badge uses a lower threshold than the one above: a gap of 2 days already shows it.
        if (d > 1) {
            ((ImageView) ViewUtils.findView(this,
                    R.id.fslp_home_bottom_btn_funyun_red_point)).setVisibility(View.VISIBLE);
            mEditor.putBoolean("main_fuyun_red_point", true).commit();
        }
    }

    /**
     * 底部Tab设置
     */
    @Override
    protected void setupBottomBar(MMCBottomBarView bar) {
        super.setupBottomBar(bar);
        bar.setBottomLayout(R.layout.layout_main_bottom);
        ViewUtils.setOnClick(this, R.id.fslp_home_bottom_btn_luopan, this);
        ViewUtils.setOnClick(this, R.id.fslp_home_bottom_btn_fengshui, this);
        // 特定渠道包隐藏风水知识
        if (getString(R.string.isleshi).equals("true")) {
            View findViewById = (View) ViewUtils.findView(this,
                    R.id.fslp_home_bottom_btn_fengshui).getParent();
            findViewById.setVisibility(View.GONE);
        }

        ViewUtils.setOnClick(this, R.id.fslp_home_bottom_btn_user, this);
        ViewUtils.setOnClick(this, R.id.fslp_home_bottom_btn_more, this);
        ViewUtils.setOnClick(this, R.id.fslp_home_bottom_btn_zxcs, this);
        ViewUtils.setOnClick(this, R.id.fslp_yuncheng_home_btn, this);

    }

    /**
     * Scans orders in list order and stops at the first one whose payable flag is false and
     * pay-order flag is true; that order lights the badge and saves the flag and time once. An
     * empty list changes nothing.
     */
    public void updateOrderRedPoint() {
        orders = OrderHelper.getOrders(this);
        for (int index = 0; index < orders.size(); index++) {
            OrderMap orderMap = orders.get(index);
            if (!orderMap.getBoolean("OrderMap_key_order_payable", false)
                    && orderMap.getBoolean("OrderMap_key_order_pay_order", false)) {
                ((ImageView) ViewUtils.findView(this,
                        R.id.fslp_home_bottom_btn_user_red_point)).setVisibility(View.VISIBLE);
                mEditor.putBoolean("main_order_red_point", true).commit();
                mEditor
                        .putLong("order_red_point_time",
                                mSharedPreferences.getLong("main_order_red_point_time", 0)).commit();
                break;
            }

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fslp_home_bottom_btn_luopan)// 罗盘
        {
            reportEvent("风水工具");
            NavigationUtils.openCompass(this);
        } else if (v.getId() == R.id.fslp_home_bottom_btn_fengshui) {
            reportEvent("风水知识");
            // Clearing a badge stores the current time under the key that updateRedPoints reads,
            // so the badge comes back only after its interval passes again.
            if (mSharedPreferences.getBoolean("main_fengshui_red_point", false)) {
                mEditor.putLong("main_fengshui_red_point_time",
                        System.currentTimeMillis()).commit();
                mEditor.putBoolean("main_fengshui_red_point", false).commit();
                ((ImageView) ViewUtils
                        .findView(this, R.id.fslp_home_bottom_btn_fengshui_red_point))
                        .setVisibility(View.GONE);
            }
            WebBrowserActivity.openUrl(this, "http://knowledge.example/fengShuiKnowledge/?channel=android_luopan");
        } else if (v.getId() == R.id.fslp_home_bottom_btn_user)// 我的风水
        {
            reportEvent("我的风水");
            if (mSharedPreferences.getBoolean("main_order_red_point", false)) {
                mEditor.putLong("main_order_red_point_time",
                        System.currentTimeMillis()).commit();
                mEditor.putBoolean("main_order_red_point", false).commit();
                ((ImageView) ViewUtils
                        .findView(this, R.id.fslp_home_bottom_btn_user_red_point))
                        .setVisibility(View.GONE);
            }
            startActivity(new Intent(this, MyFengShuiActivity.class));
        } else if (v.getId() == R.id.fslp_home_bottom_btn_zxcs) {
            reportEvent("专业算命");

            // Order recovery starts only while the saved "recover_order" flag is false; the online
            // page opens either way, without waiting for recovery.
            if (!SpUtils
                    .getBoolean(this, "recover_order")) {
                OrderRecovery.recover(this, AppConfig.APP_CODE, new RecoverOrderCallback(
                        this));
            }
            NavigationUtils.openOnlineSuanMing(this, null, false);
        } else if (v.getId() == R.id.fslp_home_bottom_btn_more) {
            reportEvent("风水符咒");
            if (mSharedPreferences.getBoolean("main_fuyun_red_point", false)) {
                mEditor.putLong("main_fuyun_red_point_time",
                        System.currentTimeMillis()).commit();
                mEditor.putBoolean("main_fuyun_red_point", false).commit();
                ((ImageView) ViewUtils
                        .findView(this, R.id.fslp_home_bottom_btn_funyun_red_point))
                        .setVisibility(View.GONE);
            }
            // The integer 5 is passed to the launcher as given.
            FuLauncher.launch(this, 5);
        } else if (v.getId() == R.id.fslp_gif_kanfs)// 看风水
        {
            reportEvent("看风水");
            NavigationUtils.openKanFengShui(this);
        } else if (v.getId() == R.id.fslp_gif_liunianfs) {
            reportEvent("紫微斗数");
            NavigationUtils.openElreVan(this);
        }
        else if (v.getId() == R.id.fslp_setting_image) {
            reportEvent("更多精彩");

            NavigationUtils.openMore(this);
        } else if (v.getId() == R.id.fslp_main_dialog_comment_cancel) {
            com.umeng.analytics.b.a(this, "好评弹框", "关闭");
            dismissCommentDialog();
        } else if (v.getId() == R.id.fslp_main_btn_comment) {
            com.umeng.analytics.b.a(this, "好评弹框", "给个好评");
            dismissCommentDialog();
            openAppStore();
        } else if (v.getId() == R.id.fslp_main_dialog_comment_cancel2) {
            dismissCommentResultDialog();
        } else if (v.getId() == R.id.fslp_yuncheng_home_btn) {
            reportEvent("流年风水");
            NavigationUtils.openLiuNian(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Intents that reach the activity after creation get the same intent handling as onCreate.
        super.onNewIntent(intent);
        NavigationUtils.handleIntent(intent, this);
    }

    @Override
    protected void onPause() {
        // The delayed action is queued before super.onPause, and the pending rating check is
        // cancelled afterwards so it cannot fire while paused; doComment2 reschedules it on the
        // next resume.
        postDelayedAction();
        super.onPause();
        if (handler != null) {
            handler.removeCallbacks(delayedCommentCheck);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateRedPoints();
        // The guide intent is started only on the first resume of this instance, and only if the
        // guide page has not been marked shown.
        if (isFirstLaunch) {
            isFirstLaunch = false;
            if (!GuidePageModel.isShown(this)) {
                this.startActivity(getGuideHelper().createGuideIntent(this));
            }
        }
        // Runs on every resume; the first resume starts the rating timer and later ones handle a
        // pending market trip or resume the timer.
        doComment2();
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Both gaining and losing focus queue another delayed action.
        postDelayedAction();
    }

    private void loadAds() {

        ShareManager manager = ShareManager.getInstance();
        // The ids 1 and 2 are passed through as given: id 1 is registered with a ShareListener,
        // and data for id 2 is requested with a ShareCallback holding this activity and the
        // manager.
        manager.register(this, 1, true, false);

        manager.registerListener(this, 1, false, new ShareListener());

        ShareCallback lcb = new ShareCallback(this, manager);
        manager.requestData(this, 2, true, false, lcb);
    }

    private void showNewVersionDialog() {
        // Only on one fixed date and only while the saved flag is false is the task queued, one
        // second later.
        if (DateFormatter.today().equals("2016-02-06")) {
            if (!SpUtils.getBoolean(this, "key_is_showed_new_dialog")) {
                new Handler().postDelayed(new NewVersionTask(this), 1000);
            }
        }
    }

    private void initViews() {
        liuNianGifView = (GifView) ViewUtils.findView(this, R.id.fslp_gif_liunianfs);
        kanFengShuiGifView = (GifView) ViewUtils.findView(this, R.id.fslp_gif_kanfs);
        initGifViews();
        ViewUtils.setOnClick(this, R.id.fslp_setting_image, this);
        ImageView imageView = (ImageView) ViewUtils
                .findView(this, R.id.fslp_background_image);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The background image height is the screen height minus 180dp minus 60 pixels; at 1920
        // pixels high and density 3 that is 1920 - 540 - 60 = 1320.
        params.height = height - ViewUtils.dp2px(this, 180) - 60;
        imageView.setLayoutParams(params);
    }

    private void initGifViews() {
        liuNianGifView.setGifImage(R.drawable.fslp_gif_liunianfs);
        kanFengShuiGifView.setGifImage(R.drawable.fslp_gif_kanfs);

        liuNianGifView.setOnClickListener(this);
        kanFengShuiGifView.setOnClickListener(this);
        // Each view gets its own width and height from dimension resources, converted to int
        // pixels.
        liuNianGifView.a((int) getResources()
                .getDimension(R.dimen.fslp_home_gif_01_width), (int) getResources().getDimension(
                R.dimen.fslp_home_gif_01_height));

        kanFengShuiGifView.a((int) getResources()
                .getDimension(R.dimen.fslp_home_gif_02_width), (int) getResources().getDimension(
                R.dimen.fslp_home_gif_02_height));

        // Both views use the COVER image type after their sizes are set.
        liuNianGifView.setGifImageType(GifImageType.COVER);
        kanFengShuiGifView.setGifImageType(GifImageType.COVER);
    }
}
