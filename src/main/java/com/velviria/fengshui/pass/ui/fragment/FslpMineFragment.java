/*
 * Builds the "mine" screen: it binds its rows in onViewCreated and routes every click through one
 * onClick that tells the views apart by reference or by id. Login state is always read from
 * LoginManager.getMsgHandler(). initData toggles the logged-in personal block against the
 * logged-out yunshi block on view creation and on every resume. refreshViews redraws the header,
 * the VIP text and the dalroza row after view creation and whenever a login broadcast arrives. The
 * receiver for those broadcasts lives from onAttach to onDestroy. A Handler also animates progress
 * bars one unit every 20 ms up to a per-message target.
 */
package com.velviria.fengshui.pass.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.constants.AppConstants;
import com.velviria.fengshui.lib_base.ui.BaseDisPlayActivity;
import com.velviria.fengshui.lib_base.ui.BaseFragment;
import com.velviria.fengshui.lib_base.utils.WebIntentHelper;
import com.velviria.fengshui.pass.AppConfig;
import com.velviria.fengshui.pass.Constants;
import com.velviria.fengshui.pass.lingji.route.ActionRouter;
import com.velviria.fengshui.pass.order.myorder.FslpOrderActivity;
import com.velviria.fengshui.pass.order.record.FengShuiRecordListNewActivity;
import com.velviria.fengshui.pass.order.zhaizhu.ZhaizhuListActivity;
import com.velviria.fengshui.pass.ui.activity.AppVersionActivity;
import com.velviria.fengshui.pass.ui.activity.WebBrowserActivity;
import com.velviria.fengshui.pass.ui.activity.PrivacyWebActivity;
import com.velviria.fengshui.pass.utils.AdViewBinder;
import com.velviria.fengshui.pass.utils.AppUtils;
import com.velviria.fengshui.pass.utils.DeviceUtils;
import com.velviria.fengshui.pass.utils.FslpUtils;
import com.velviria.fengshui.pass.utils.IntentLauncher;
import com.velviria.fengshui.pass.utils.LoginDataHelper;
import com.velviria.fengshui.pass.view.HorizontalRoundBackgroundProgressBar;
import com.velviria.fengshui.pass.view.MineItemView;
import com.velviria.talvavan.login.core.LoginManager;
import com.velviria.talvavan.login.core.LoginMsgClick;
import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.umeng.analytics.MobclickAgent;

import dalroza.DalroZaHelper;

import java.util.HashMap;

import mmc.image.ImageLoadHelper;

import oms.mmc.analytics.StatisticsHelper;
import oms.mmc.ui.ViewClickHelper;
import oms.mmc.web.WebIntentParams;

import app.calrovel.QiyuLauncher;

/**
 * The fragment is its own click listener for most rows, so onClick must compare the clicked view
 * against the fields or the layout ids to pick the action.
 */
public class FslpMineFragment extends BaseFragment implements View.OnClickListener {

    // 登录逻辑
    private LoginManager loginHandler;
    /**
     * Set in registerLoginReceiver and reset to null after unregistering, so a second unregister
     * call does nothing.
     */
    private BroadcastReceiver loginReceiver;
    private RelativeLayout loginRoot;
    private ImageView loginImage;
    private TextView loginTip1;
    private TextView loginTip2;

    private RelativeLayout yunshiLayout;
    private MineItemView jieyiOrderItem;
    private MineItemView dashiOrderItem;
    private MineItemView cangbaogeItem;

    private FrameLayout personalLayout;
    private MineItemView couponsItem;
    // 客服
    private MineItemView helperItem;
    // 使用说明
    private MineItemView instructionsItem;
    // 风水知识
    private MineItemView knowledgeItem;
    // 宅主解析
    private MineItemView zhaizhuAnalysisItem;
    //我的灵符
    private MineItemView dalrozaItem;

    private MineItemView myOrderItem;
    private MineItemView fengShuiRecordItem;
    private MineItemView myMessageItem;
    private ConstraintLayout newVersionLayout;

    /**
     * vipShowText's wording and vipSubtitle's visibility are switched together in refreshUserInfo
     * from FslpUtils.isVip().
     */
    private TextView vipShowText;
    private TextView vipSubtitle;

    // 打点参数
    private String versionName;
    /**
     * These and versionName are written only by initData, and only when user info exists; with no
     * user they keep the values from the last run, or null before any run.
     */
    private String packageName;
    private String umengChannel;
    private String productId;
    private String deviceUuid;
    private String placeholder;

    /**
     * Copied from the user info in initData under the same rule as the tracking fields above.
     */
    private long birthday;
    private int gender;
    private String nickName;

    @Override
    public View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    protected void setupTopLeftBottom(Button bottom) {
        bottom.setVisibility(View.GONE);
    }

    @Override
    protected void setupTopTitle(TextView top) {
        top.setText(R.string.fslp_mine_title);
    }

    @Override
    protected void setupTopRightBottom(Button bottom) {
        // The top-right button becomes the settings entry; its click logs an event and then does
        // what the fslp_mine_setting branch of onClick does.
        bottom.setBackgroundResource(R.drawable.fslp_mine_setting);
        bottom.setVisibility(View.VISIBLE);
        bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTongji("V373_wode_shezhi_click");
                openSettings();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Paired with unregisterLoginReceiver in onDestroy, so login broadcasts are handled from
        // attach until destroy.
        registerLoginReceiver();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestTopView(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterLoginReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading login state on each resume lets the personal and yunshi blocks follow a login
        // or logout done on another screen.
        initData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loginRoot = view.findViewById(R.id.fslp_login_root);
        loginImage = view.findViewById(R.id.fslp_login_image);
        loginTip1 = view.findViewById(R.id.fslp_login_tip1);
        loginTip2 = view.findViewById(R.id.fslp_login_tip2);
        dashiOrderItem = view.findViewById(R.id.mine_dashi_order);
        newVersionLayout = view.findViewById(R.id.mine_fengshui_newversion);
        myOrderItem = view.findViewById(R.id.mine_my_order);
        myMessageItem = view.findViewById(R.id.mine_my_message);
        myMessageItem.setOnClickListener(this);
        fengShuiRecordItem = view.findViewById(R.id.mine_fengshui_record);
        fengShuiRecordItem.setOnClickListener(this);
        vipSubtitle = view.findViewById(R.id.fslp_vip_subtitle);
        // These two rows are looked up through the fragment's findViewById, not the passed view,
        // and are matched by id in onClick.
        View zhaizhuPrivacy = findViewById(R.id.mine_zhaizhu_privacy);
        View fuwuPrivacy = findViewById(R.id.mine_privacy_fuwu);
        zhaizhuPrivacy.setOnClickListener(this);
        fuwuPrivacy.setOnClickListener(this);

        dalrozaItem = view.findViewById(R.id.mine_my_dalroza);
        zhaizhuAnalysisItem = view.findViewById(R.id.mine_zhaizhu_analysis);
        knowledgeItem = view.findViewById(R.id.mine_fengshui_knowledge);
        helperItem = view.findViewById(R.id.mine_helper);
        instructionsItem = view.findViewById(R.id.mine_instructions);
        couponsItem = view.findViewById(R.id.mine_coupons);
        personalLayout = view.findViewById(R.id.fslp_mine_gerenyushi);
        personalLayout.setOnClickListener(this);
        yunshiLayout = view.findViewById(R.id.fslp_mine_yunshi_layout);
        jieyiOrderItem = view.findViewById(R.id.mine_jieyi_order);
        cangbaogeItem = view.findViewById(R.id.mine_my_cangbaoge);
        vipShowText = view.findViewById(R.id.fslp_vip_show);
        vipShowText.setOnClickListener(this);
        View mingdengItem = findViewById(R.id.mine_my_mingdeng);
        mingdengItem.setOnClickListener(this);


        yunshiLayout.setOnClickListener(this);
        // No field holds these two views, so onClick recognises them only by comparing ids.
        ViewClickHelper.findViewAndClick(getActivity(), R.id.mine_version_instructions,this);
        ViewClickHelper.findViewAndClick(getActivity(), R.id.fslp_mine_setting,this);
        couponsItem.setOnClickListener(this);
        newVersionLayout.setOnClickListener(this);
        instructionsItem.setOnClickListener(this);
        helperItem.setOnClickListener(this);
        knowledgeItem.setOnClickListener(this);
        zhaizhuAnalysisItem.setOnClickListener(this);
        dalrozaItem.setOnClickListener(this);



        myOrderItem.setOnClickListener(this);
        dashiOrderItem.setOnClickListener(this);
        loginRoot.setOnClickListener(this);
        jieyiOrderItem.setOnClickListener(this);
        cangbaogeItem.setOnClickListener(this);
        vipShowText.setOnClickListener(this);

        // initData also runs in onResume, so on first show it runs twice; refreshViews runs here
        // and again on each accepted login broadcast.
        initData();
        refreshViews();

        MineItemView lookWX = findView(view, R.id.mine_fengshui_look_wx);
        AdViewBinder.setLookWx(getActivity(), lookWX);

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Exactly one of the two blocks is visible: personalLayout when logged in, the yunshi
        // block otherwise.
        if (LoginManager.getMsgHandler().isLogin()) {
            personalLayout.setVisibility(View.VISIBLE);
            yunshiLayout.setVisibility(View.GONE);
        } else {
            personalLayout.setVisibility(View.GONE);
            yunshiLayout.setVisibility(View.VISIBLE);
        }

        // 登录信息
        loginHandler = LoginManager.getMsgHandler();
        TalvavanUserInFo userInFo = loginHandler.getUserInFo();
        // With no user info the method stops here, after the block visibility is set but before
        // any profile or tracking field changes.
        if (userInFo == null) {
            return;
        }

        birthday = userInFo.getBirthday();
        gender = userInFo.getGender();
        nickName = userInFo.getNickName();

        versionName = AppUtils.getVersionName(getContext());
        packageName = AppUtils.getPackageName(getContext());
        umengChannel = StatisticsHelper.getUmengChannel(getContext());
        // Kept as the string form of a fixed number, the same value setDaDeWebInten puts into the
        // web params.
        productId = String.valueOf(2002);
        deviceUuid = DeviceUtils.getDeviceUUID(getContext());
        placeholder = "";
        int isCalender = gender;

    }

    private void openSettings() {
        Intent i = new Intent();
        // The target is named by a string, so the compiler cannot check that the settings class
        // exists; a wrong name fails only when started.
        i.setClassName(getActivity(), "com.velviria.fengshui.pass.ui.FslpSettingActivity");
        getActivity().startActivity(i);
    }

    /**
     * VIP wording comes from FslpUtils.isVip() whether or not user info exists; the header then
     * shows either the default avatar with the login prompt and tip2, or the user's avatar and
     * nickname with tip2 hidden.
     */
    private void refreshUserInfo(LoginManager loginHandler) {
        // 是否登录了
        TalvavanUserInFo userInfo = loginHandler.getUserInFo();
        if (FslpUtils.isVip()) {
            vipShowText.setText(getResources().getString(R.string.fslp_mine_vip));
            vipSubtitle.setVisibility(View.GONE);
        } else {
            vipShowText.setText(getResources().getString(R.string.fslp_mine_lookat_yunshi));
            vipSubtitle.setVisibility(View.VISIBLE);
        }
        if (userInfo == null) {
            loginTip1.setText(R.string.fslp_login_tip2);
            loginImage.setImageResource(R.drawable.fslp_mine_head_default);
            loginTip2.setVisibility(View.VISIBLE);
        } else {
            loginTip2.setVisibility(View.GONE);
            String nickName = userInfo.getNickName();
            String headImg = userInfo.getAvatar();
            // 图片
            if (!TextUtils.isEmpty(headImg)) {
                ImageLoadHelper.getInstance().loadUrlImageToRound(getActivity(), headImg, loginImage, R.drawable.fslp_mine_head_default);
            }
            // 昵称
            if (!TextUtils.isEmpty(nickName)) {
                loginTip1.setText(userInfo.getNickName());
            } else {
                // TextUtils.isEmpty treats null and "" alike, so either nickname gets this literal
                // prompt.
                loginTip1.setText("点击编辑资料！");
            }

        }

    }


    /**
     * Branches are tried in order and the first match wins; fields are compared by reference,
     * views without fields by id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (v == loginRoot) {
            LoginManager loginManager = LoginManager.getMsgHandler();
            LoginMsgClick onMsgClick = loginManager.getMsgClick();
            // If getMsgClick() returns null no screen opens, but the click event below is still
            // logged.
            if (onMsgClick != null && !loginManager.isLogin()) {
                // 跳转登录
                onMsgClick.goLogin(v.getContext());
            } else if(onMsgClick != null && loginManager.isLogin()) {
                // 跳转资料修改
                onMsgClick.goProfile(getActivity(),false);
            }
            addTongji("V373_wode_denglu_click");
        } else if(v == myMessageItem) {
        }else if (id == R.id.fslp_mine_yunshi_layout) {
            ActionRouter.getInstance().openModule(getActivity(), AppConstants.ACTION_VIP, "");
            addTongji("left_menu_vip_banner", "不是vip");
        } else if (v == fengShuiRecordItem) {
            addTongji("V373_wode_fengshuijilu_click");

            // An explicit intent built from the activity's class name, same as a class-based
            // intent.
            Intent i = new Intent();
            i.setClassName(getActivity(), FengShuiRecordListNewActivity.class.getName());
            startActivity(i);
        } else if (v == myOrderItem) {
            startActivity(new Intent(getActivity(), FslpOrderActivity.class));
        } else if (v == dalrozaItem) {
            //我的灵符
            addTongji("V373_wode_wodelingfu_click");
            // The web params come from setDaDeWebInten, which fixes the product id and uses the
            // app name as title.
            WebBrowserActivity.goBrowser(getContext(), setDaDeWebInten(getContext(), Constants.DADE_H5_URL));
        } else if (v == zhaizhuAnalysisItem) {
            addTongji("V373_wode_zhaizhu_click");

            Intent i = new Intent();
            i.setClassName(getActivity(), ZhaizhuListActivity.class.getName());
            startActivity(i);
        } else if (v == knowledgeItem) {
            addTongji("V373_wode_fengshuizhishi_click");
            IntentLauncher.launchWebBrowActivity(getActivity(), "http://knowledge.example:8888/fengShuiKnowledge/?channel=az_luopan");
        } else if (v == helperItem) {
            addTongji("V373_wode_kefu_click");
            if (getActivity() != null) {
                // Passes the current user info, which can be null, as initData's own check allows.
                QiyuLauncher.goQiYu(getActivity(), LoginManager.getMsgHandler().getUserInFo(), 34159L);
            }
        } else if (v == instructionsItem) {
            addTongji("V373_wode_shiyong_click");
            // A second analytics event with a page name and item label is sent besides addTongji.
            MobclickAgent.onEvent(getActivity(), "我的风水页", "使用说明");
            IntentLauncher.launchHelpInfo(getActivity());
        } else if (id == R.id.mine_version_instructions) {
            // 版本信息页面
            addTongji("V373_wode_banben_click");
            getActivity().startActivity(new Intent(getActivity(), AppVersionActivity.class));
        } else if (v == couponsItem) {
            // Logged-in users get a generic display activity hosting MyCouponsFragment under the
            // coupons title; others are sent to login.
            LoginManager loginLingjiHandler = LoginManager.getMsgHandler();
            LoginMsgClick onMsgClick = loginLingjiHandler.getMsgClick();
            if (loginLingjiHandler.isLogin()) {
                String couponTitle = getString(R.string.fslp_mine_coupons);
                BaseDisPlayActivity.goDisplayIntent(getActivity(), couponTitle, MyCouponsFragment.class, null);
            } else {
                onMsgClick.goLogin(v.getContext());
            }
        } else if (v == personalLayout ||
                id == R.id.fslp_vip_show
                ) {
            LoginManager loginManager = LoginManager.getMsgHandler();
            LoginMsgClick onMsgClick = loginManager.getMsgClick();
            if (onMsgClick == null || loginManager.isLogin()) {
                if (loginManager.getUserInFo().isVip()) {
                    ActionRouter.getInstance().openModule(getActivity(), AppConstants.ACTION_VIP, "");
                    addTongji("left_menu_vip_banner", "是vip");
                } else if (!loginManager.getUserInFo().isVip()) {
                    ActionRouter.getInstance().openModule(getActivity(), AppConstants.ACTION_VIP, "");
                    addTongji("left_menu_vip_banner", "不是vip");
                }
                return;
            }
            // Reached only when a login handler exists and nobody is logged in.
            onMsgClick.goLogin(v.getContext());
        } else if (v == jieyiOrderItem) {
            IntentLauncher.launchJieYiOrder(getActivity());
        } else if (v == dashiOrderItem) {
            LoginManager loginManager = LoginManager.getMsgHandler();
            LoginMsgClick onMsgClick = loginManager.getMsgClick();
            if (loginManager.isLogin()) {
                // The page URL is read from AppConfig for this context, and the page is titled
                // with the dashi order string.
                String url = AppConfig.getWenDaShiOnLine(getContext());

                IntentLauncher.launchWebBrowActivity(getActivity(), url, getString(R.string.fslp_mine_dashi_order));
            } else {
                onMsgClick.goLogin(v.getContext());
            }
        } else if (id == R.id.fslp_mine_setting) {
            openSettings();
        } else if (v == cangbaogeItem) {
            // Modules are opened by string key through ActionRouter, with an empty extra argument.
            ActionRouter.getInstance().openModule(getActivity(), "cangbaoge", "");
        } else if (id == R.id.mine_my_mingdeng) {
            ActionRouter.getInstance().openModule(getActivity(), "none_qfmd", "");
        } else if (id == R.id.mine_zhaizhu_privacy) {
            Intent intent = new Intent(getActivity(), PrivacyWebActivity.class);
            // The "index" extra picks the page PrivacyWebActivity shows: 2 for the zhaizhu privacy
            // row, 1 for the service row.
            intent.putExtra("index", 2);
            getActivity().startActivity(intent);
        } else if (id == R.id.mine_privacy_fuwu) {
            Intent intent = new Intent(getActivity(), PrivacyWebActivity.class);
            intent.putExtra("index", 1);
            getActivity().startActivity(intent);
        }
    }

    /**
     * This also runs from the login receiver, so after a login or logout the header, the VIP text
     * and the dalroza entry all reflect the new state.
     */
    private void refreshViews() {
        // Takes a fresh handler each time, so a broadcast-driven refresh sees the state
        // LoginDataHelper just stored.
        refreshUserInfo(LoginManager.getMsgHandler());

        // The dalroza entry is shown only when DalroZaHelper reports a paid dalroza.
        dalrozaItem.setVisibility(DalroZaHelper.isPayedDalroza(getContext()) ? View.VISIBLE : View.GONE);
    }


    /**
     * ************************************************* 登录监听
     **/
    private void registerLoginReceiver() {
        // The anonymous receiver keeps a reference to this fragment so it can call refreshViews.
        loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                String pkg = intent.getStringExtra("talvavan_login_pkg");
                // An empty or missing "talvavan_login_pkg" extra is ignored, as is one naming a
                // different package.
                if (TextUtils.isEmpty(pkg) || !pkg.equals(context.getPackageName())) {
                    return;
                }
                // A missing type reads as 0; types 1 and 3 both store login data, 2 stores logout
                // data, and any other value stores nothing.
                int type = intent.getIntExtra("talvavan_login_type", 0);
                LoginManager handler = LoginManager.getMsgHandler();
                if (type == 1) {
                    // 登录
                    LoginDataHelper.setLoginData(context, handler);

                } else if (type == 3) {
                    LoginDataHelper.setLoginData(context, handler);
                } else if (type == 2) {
                    LoginDataHelper.setLoginOutData(context, handler);
                }
                // Runs for every broadcast that passes the package check, including types no
                // branch above matches.
                refreshViews();

            }
        };
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app, on the
        // given action string.
        ContextCompat.registerReceiver(getContext(), loginReceiver, new IntentFilter("mmc.talvavan.login.action"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void unregisterLoginReceiver() {
        if (loginReceiver != null) {
            // onDestroy runs before the fragment detaches, so getContext() still returns the
            // context the receiver was registered on.
            getContext().unregisterReceiver(loginReceiver);
            loginReceiver = null;
        }
    }

    protected HashMap<String, Object> extraParams = new HashMap<>();


    /**
     * One target per message code 272 to 275, all set to 80; updateProgress stops a bar once it
     * reaches the target for its code.
     */
    private int progressTarget272 = 80;
    private int progressTarget273 = 80;
    private int progressTarget274 = 80;
    private int progressTarget275 = 80;

    /**
     * ********************************************************* 动画相关 ************************************************************
     **/
    private Handler progressHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 272:
                case 273:
                case 274:
                case 275:
                    updateProgress(msg.what, (HorizontalRoundBackgroundProgressBar) msg.obj);
                    break;
            }

            // Returning true for every message means the Handler's own handleMessage never runs;
            // codes outside 272 to 275 are dropped.
            return true;
        }
    });

    private void sendProgressMessage(int what, HorizontalRoundBackgroundProgressBar horizontalRoundBackgroundProgressBar) {
        // Message.obtain takes a message from the shared pool instead of allocating one each step.
        Message message = Message.obtain();
        message.what = what;
        message.obj = horizontalRoundBackgroundProgressBar;
        // At 20 ms per step, a bar going from 0 to 80 needs 80 messages, roughly 1.6 seconds.
        progressHandler.sendMessageDelayed(message, 20);
    }

    private void updateProgress(int what, HorizontalRoundBackgroundProgressBar horizontalRoundBackgroundProgressBar) {
        // The four branches differ only in which target they read; for any other code pb stays
        // null and the method returns.
        int target = 0;
        int current = 0;
        HorizontalRoundBackgroundProgressBar pb = null;
        if (what == 272) {
            target = progressTarget272;
            pb = horizontalRoundBackgroundProgressBar;
            current = horizontalRoundBackgroundProgressBar.getProgress();
        } else if (what == 273) {
            target = progressTarget273;
            pb = horizontalRoundBackgroundProgressBar;
            current = horizontalRoundBackgroundProgressBar.getProgress();
        } else if (what == 274) {
            target = progressTarget274;
            pb = horizontalRoundBackgroundProgressBar;
            current = horizontalRoundBackgroundProgressBar.getProgress();
        } else if (what == 275) {
            target = progressTarget275;
            pb = horizontalRoundBackgroundProgressBar;
            current = horizontalRoundBackgroundProgressBar.getProgress();
        }
        if (pb == null) {
            return;
        }

        // Example with target 80: progress 78 becomes 79 and another message is queued, 79 becomes
        // 80 and one more is queued, then that call sees 80 not below 80 and stops.
        if (current < target) {
            ++current;
            pb.setProgress(current);
            sendProgressMessage(what, horizontalRoundBackgroundProgressBar);
        } else {
            // removeMessages drops every pending message with this code, including any queued for
            // other bars that share it.
            progressHandler.removeMessages(what);
        }
    }

    /**
     * Builds the web parameters for the dalroza page with a fixed product id and the app name as
     * the title.
     */
    public WebIntentParams setDaDeWebInten(Context context, String url) {
        // A fresh params object is built on each call, so the url, product id and title never leak
        // between calls.
        WebIntentParams params = WebIntentHelper.getIntentParams(false);
        params.setUrl(url);
        params.setProductId("2002");
        params.setTitle(context.getResources().getString(R.string.app_name));
        return params;
    }
}
