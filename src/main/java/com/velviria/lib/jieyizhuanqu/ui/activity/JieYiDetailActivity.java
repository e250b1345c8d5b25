/*
 * Screen that shows one web page inside a JieYiDetailFragment. The static goBrowser overloads fill
 * in defaults and converge on the five-argument form, which packs the values into
 * JieYiWebIntentParams. That form hands them to goBrowser(Context, params), which starts this
 * activity with the params as an extra, or opens the system browser if starting fails. onCreate
 * checks the intent, the params and the URL, finishing on any failure, then sets the frame layout
 * and adds the fragment. Back presses and activity results go to the fragment only when it
 * implements Reloadable.
 */
package com.velviria.lib.jieyizhuanqu.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velviria.lib.jieyizhuanqu.R;
import com.velviria.lib.jieyizhuanqu.bean.JieYiWebIntentParams;
import com.velviria.lib.jieyizhuanqu.web.JieYiDetailFragment;
import com.velviria.lib.jieyizhuanqu.model.JieYiConstants;
import com.velviria.lib.jieyizhuanqu.model.JieYiManager;
import com.velviria.lib.jieyizhuanqu.ui.base.JieYiBaseActivity;

import oms.mmc.app.base.Reloadable;
import oms.mmc.pay.MMCPayActivity;
import oms.mmc.pay.util.PayLogger;
import oms.mmc.util.BrowserUtils;
import oms.mmc.util.Logger;

public class JieYiDetailActivity extends JieYiBaseActivity {

    /**
     * Log tag for this screen; it takes the simple name of MMCPayActivity, so entries appear under
     * that name.
     */
    public static final String TAG = MMCPayActivity.class.getSimpleName();

    protected JieYiDetailFragment contentFragment;

    /**
     * 跳转浏览器
     *
     * @param context 上下文
     * @param params  参数对象
     */
    public static void goBrowser(Context context, JieYiWebIntentParams params) {

        // A null or empty URL does nothing at all: no activity and no browser.
        if (!TextUtils.isEmpty(params.getUrl())) {
            Intent intent = new Intent(context, JieYiDetailActivity.class);
            // Starting an activity from a non-Activity context, such as an application context,
            // needs NEW_TASK or Android throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // This key must match the one read with getParcelableExtra in onCreate.
            intent.putExtra("jieyi_web_intent_params", params);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                // Any failure to start, for example when the activity is not declared in the
                // manifest, falls back to the system browser with the same URL.
                Logger.w("是否忘记在manifest里声明 <activity name=\"com.velviria.lib.jieyizhuanqu.ui.activity.JieYiDetailActivity\" />", e);
                BrowserUtils.goSystemBrowser(context, params.getUrl());
            }
        }
    }

    /**
     * 跳转浏览器
     *
     * @param context 上下文
     * @param url     链接
     * @deprecated please use {@link #goBrowser(Context, String, String)}
     */
    @Deprecated
    public static void goBrowser(Context context, String url) {
        goBrowser(context, url, "");
    }

    /**
     * 跳转浏览器
     *
     * @param context 上下文
     * @param url     链接
     * @param intent  Intent
     * @deprecated please use {@link #goBrowser(Context, String, String, boolean)}
     */
    @Deprecated
    public static void goBrowser(Context context, String url, Intent intent) {
        goBrowser(context, url, null, null);
    }

    /**
     * 跳转浏览器
     *
     * @param context  上下文
     * @param url      链接
     * @param appSpell appspell
     */
    public static void goBrowser(Context context, String url, String appSpell) {
        // Title stays null here; the four-argument form then adds isHead as false.
        goBrowser(context, url, appSpell, null);
    }

    /**
     * 跳转浏览器
     *
     * @param context  上下文
     * @param url      链接
     * @param appSpell appspell
     * @param title    标题
     */
    public static void goBrowser(Context context, String url, String appSpell, String title) {
        goBrowser(context, url, appSpell, title, false);
    }

    /**
     * 跳转浏览器
     *
     * @param context  上下文
     * @param url      链接
     * @param appSpell appspell
     * @param isHead   是否需要Head
     */
    public static void goBrowser(Context context, String url, String appSpell, boolean isHead) {
        // Uses an empty title rather than null.
        goBrowser(context, url, appSpell, "", isHead);
    }

    /**
     * 跳转浏览器
     *
     * @param context  上下文
     * @param url      链接
     * @param appSpell appspell
     * @param title    标题
     * @param isHead   是否需要Head
     */
    public static void goBrowser(Context context, String url, String appSpell, String title, boolean isHead) {

        // Every String-based overload ends here; the built params then take the same launch path
        // as callers passing params directly.
        JieYiWebIntentParams params = new JieYiWebIntentParams();
        params.setUrl(url);
        params.setTitle(title);
        params.setNeedHead(isHead);
        params.setAppSpell(appSpell);
        goBrowser(context, params);
    }

    @Override
    protected void bindCloseButton(Button leftBtn) {
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void bindManagerButton(final Button rightBtn) {

        // The right button becomes the user management entry.
        rightBtn.setText(R.string.jieyi_userinfo_manager);

        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getClickListener throws NullPointerException if no listener was registered on
                // JieYiManager.
                JieYiManager.getInstant().getClickListener().launchUserManager(getActivity());
                JieYiConstants.getJieYiLogTag("点击用户管理");
            }
        });
    }

    @Override
    protected void bindTitleView(TextView titleView) {
    }

    protected void showDetail(JieYiWebIntentParams params) {

        // The fragment is kept in contentFragment so results and back presses can be forwarded to
        // it.
        contentFragment = JieYiDetailFragment.newInstance(params);
        replaceFragmentNo(R.id.com_velviria_frame_container, contentFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (hasFragment()) {
            contentFragment.onActivityResult(requestCode, resultCode, data);
        }

    }

    protected boolean hasFragment() {
        return contentFragment != null && contentFragment instanceof Reloadable;
    }

    @Override
    public void onBackPressed() {

        // When the fragment reports the back press as handled, nothing else happens; otherwise the
        // default behavior closes the screen.
        if (hasFragment() && contentFragment.onBackPressed()) {
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestTopView(false);
        requestFloatTopView(false);
        Intent intent = getIntent();
        // Each check below finishes before setContentView, so a bad launch never builds the layout
        // or the fragment.
        if (intent == null) {
            PayLogger.i(TAG, "intent 必须不能为空");
            finish();
            return;
        }
        JieYiWebIntentParams params = intent.getParcelableExtra("jieyi_web_intent_params");

        if (params == null) {
            PayLogger.i(TAG, "WebIntentParams 必须不能为空");
            finish();
            return;
        }

        if (TextUtils.isEmpty(params.getUrl())) {
            PayLogger.i(TAG, "Url不能为空");
            getActivity().finish();
            return;
        }

        // The layout must be set before showDetail, because the fragment goes into
        // com_velviria_frame_container from this layout.
        setContentView(R.layout.com_velviria_frame_layout);
        // Ads and the bottom view are turned off before the fragment is added.
        requestAds(false);
        requestBottomView(false);
        showDetail(params);
    }


}
