/*
 * Turns action codes, ad and material clicks, module names and URLs into screen launches, web
 * pages, router paths or a WeChat mini program request. An intent enters through handleAction,
 * which reads or decodes the action and then, after a short delay on the main thread, calls
 * openAction. Action 110 and material beans of type model both lead into the long openModule
 * chain, which is keyed by module name. Many branches check PayPermissions, VIP status or login
 * state to choose between a feature screen and its purchase or login screen. One shared instance
 * holds a context that openPlugin, analytics and some branches use in place of the caller's
 * context.
 */
package com.velviria.fengshui.pass.lingji.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import calravio.talvavan.com.lib.model.CalraVioEntity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvavan.mingdeng.MingDengManager;
import com.velviria.cangbaoge.helper.ActivityNavigator;
import com.velviria.cangbaoge.helper.AppConfig;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.FslpBaseApplication;
import com.velviria.fengshui.lib_base.constants.AppConstants;
import com.velviria.fengshui.lib_base.core.ActionHandler;
import com.velviria.fengshui.lib_base.router.RouterHelper;
import com.velviria.fengshui.lib_base.ui.BaseDisPlayActivity;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.lib_base.utils.StringUtils;
import com.velviria.fengshui.lib_base.utils.WebIntentHelper;
import com.velviria.fengshui.pass.lingji.MingLiWallActivity;
import com.velviria.fengshui.pass.lingji.config.WebUrls;
import com.velviria.fengshui.pass.module.bean.FengShuiZhiShiBean;
import com.velviria.fengshui.pass.order.pay.PayPermissions;
import com.velviria.fengshui.pass.ui.activity.CouponActivity;
import com.velviria.fengshui.pass.ui.activity.FengShuiZhiShiHomeActivity;
import com.velviria.fengshui.pass.ui.activity.FengshuiUtilActivity;
import com.velviria.fengshui.pass.ui.activity.FitLayoutPayActivity;
import com.velviria.fengshui.pass.ui.activity.FslpHouseActivity;
import com.velviria.fengshui.pass.ui.activity.GongweiFengshuiActivity;
import com.velviria.fengshui.pass.ui.activity.JiajvResultActivity;
import com.velviria.fengshui.pass.ui.activity.JiajvbazhaiActivity;
import com.velviria.fengshui.pass.ui.activity.LevelActivity;
import com.velviria.fengshui.pass.ui.activity.MahJongBuyActivity;
import com.velviria.fengshui.pass.ui.activity.MaiLingLingActivity;
import com.velviria.fengshui.pass.ui.activity.MemberDiscountActivity;
import com.velviria.fengshui.pass.ui.activity.MemberIntroduceActivity;
import com.velviria.fengshui.pass.ui.activity.NewMeiriYunshiActivity;
import com.velviria.fengshui.pass.ui.activity.OfficeFengshuiActivity;
import com.velviria.fengshui.pass.ui.activity.PricatyActivity;
import com.velviria.fengshui.pass.ui.activity.QueryMasterActivity;
import com.velviria.fengshui.pass.ui.activity.ResidenceEnterActivity;
import com.velviria.fengshui.pass.ui.activity.TakeFangweiActivity;
import com.velviria.fengshui.pass.ui.activity.WatchWaterWindActivity;
import com.velviria.fengshui.pass.ui.activity.WebBrowserActivity;
import com.velviria.fengshui.pass.ui.activity.XuankongXinaoActivity;
import com.velviria.fengshui.pass.ui.activity.ZhiShiDetailActivity;
import com.velviria.fengshui.pass.ui.dialog.CopyWechatDialog;
import com.velviria.fengshui.pass.ui.dialog.LoginTipDialog;
import com.velviria.fengshui.pass.ui.fragment.MyCouponsFragment;
import com.velviria.fengshui.pass.utils.AppUtils;
import com.velviria.fengshui.pass.utils.FengShuiUtils;
import com.velviria.fengshui.pass.utils.FslpUtils;
import com.velviria.fengshui.pass.utils.IntentLauncher;
import com.velviria.huangli.activity.BuyLuoPanActivity;
import com.velviria.huangli.activity.HuangliActivity;
import com.velviria.huangli.activity.HuangliBuyActivity;
import com.velviria.huangli.activity.LuoFeiActivity;
import com.velviria.huangli.activity.ZeRiMainActivity;
import com.velviria.huangli.util.ResUtils;
import com.velviria.talvavan.login.manager.LoginManager;
import com.velviria.talvavan.login.manager.LoginMsgClick;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import oms.mmc.codec.Base64;
import oms.mmc.log.LogUtil;
import oms.mmc.repository.dto.model.AdClickModel;
import oms.mmc.repository.dto.model.BCData;
import oms.mmc.web.WebIntentParams;

import org.json.JSONObject;

/**
 * Implements the ActionHandler callbacks and keeps one shared instance that getInstance returns.
 */
public class ActionRouter implements ActionHandler {

    /**
     * Context given at construction: the application object when created by getInstance, or
     * whatever the caller passes to init. Launches made through it outside an Activity need
     * FLAG_ACTIVITY_NEW_TASK, which openPlugin(String) and several openModule branches set.
     */
    protected Context context;

    /**
     * Volatile, so an instance written by init or by the lazy creation in getInstance is visible
     * to other threads.
     */
    private static volatile ActionRouter instance = null;

    /**
     * Private, so instances come only from getInstance or init.
     */
    private ActionRouter(Context context) {
        this.context = context;
    }

    /**
     * Called by handleAction's delayed runnable; it passes the parsed action straight to
     * openAction.
     */
    private void dispatchAction(final Context context, final String action, final String actionContent) {
        openAction(context, action, actionContent);
    }

    /**
     * Each call creates a Handler on the main looper, so the runnable runs on the UI thread 380 ms
     * later whatever thread made the call.
     */
    private void runOnMainDelayed(final Runnable ray) {
        int delayTime = 380;
        new Handler(Looper.getMainLooper()).postDelayed(ray, delayTime);
    }


    /**
     * Lazily creates the instance bound to the application context. The check and creation run
     * under the class lock, so two threads cannot both create one. An instance already set by init
     * is returned unchanged.
     */
    public static ActionRouter getInstance() {
        synchronized (ActionRouter.class) {
            if (instance == null) {
                instance = new ActionRouter(FslpBaseApplication.baseApplication);
            }
            return instance;
        }
    }

    /**
     * Opens the in-app browser with content as the URL and the default parameters from
     * setupWebIntentParams.
     */
    public static void gotoOnlineListPage(Context context, String content) {
        WebBrowserActivity.goBrowser(context, setupWebIntentParams(content));
    }

    /**
     * Same as the one-argument form, except that the page also gets a title.
     */
    public static void gotoOnlineListPage(Context context, String content, String title) {
        WebBrowserActivity.goBrowser(context, setupWebIntentParams(content, title));
    }

    /**
     * Replaces the shared instance with one bound to the given context, discarding any earlier
     * one; later getInstance calls return this instance.
     */
    public static void init(Context context) {
        instance = new ActionRouter(context);
    }


    /**
     * Resolves a plugin key to a class name through RouteTable and starts that class if
     * Class.forName finds it. An unknown class only prints a stack trace. The result is false on
     * every path.
     */
    public static boolean openPlugin(Context context, String uri) {
        String ui = uri + "";
        // The fortune-telling "more" key first opens MingLiWallActivity directly; the route-table
        // lookup below still runs afterwards for the same key.
        if (uri != null && uri.equals("oms.mmc.fortunetelling.more")) {
            Intent intent = new Intent(context, MingLiWallActivity.class);
            context.startActivity(intent);
        }
        RouteTable routeTable = new RouteTable();
        String clazz = routeTable.getPkg(uri);
        try {
            // Loading the class first means a missing class ends in the catch rather than in a
            // failed startActivity.
            Class.forName(clazz);
            Intent intent = new Intent();
            intent.setClassName(context, clazz);
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Starts from the helper's default parameters, built with false, and sets only the URL.
     */
    public static WebIntentParams setupWebIntentParams(String url) {
        WebIntentParams params = WebIntentHelper.getIntentParams(false);
        params.setUrl(url);
        return params;
    }

    /**
     * Title and URL are set on the same parameter object that is returned to the caller.
     */
    public static WebIntentParams setupWebIntentParams(String url, String title) {
        WebIntentParams params = WebIntentHelper.getIntentParams(false);
        params.setTitle(title);
        params.setUrl(url);
        return params;
    }

    /**
     * Reads the action from the key_action and key_content extras. When key_action is empty it
     * reads from the intent's data URI instead. Either way it dispatches on the main thread after
     * the delay.
     */
    public void handleAction(final Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getStringExtra("key_action");
        String actionContent = intent.getStringExtra("key_content");
        if (TextUtils.isEmpty(action)) { // 由外部传入时，内容经过编码，需要先解码
            Uri data = intent.getData();
            if (data == null) return;
            // For example, a URI whose query holds action=102 and actioncontent set to the Base64
            // of a web address leads openAction to open that address in the browser.
            action = data.getQueryParameter("action");
            // Without an action in the URI there is nothing to dispatch, so the intent is ignored.
            if (TextUtils.isEmpty(action)) return;
            String queryContent = data.getQueryParameter("actioncontent");
            try {
                // An absent or empty actioncontent leaves actionContent as read from the
                // key_content extra, which may be null.
                if (!TextUtils.isEmpty(queryContent)) {
                    String enData = queryContent.trim();
                    // The parameter is trimmed before decoding, and the bytes are read as UTF-8.
                    // If decoding throws an IOException, the earlier actionContent is kept and the
                    // action is still dispatched.
                    actionContent = new String(Base64.decode(enData), StandardCharsets.UTF_8);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Copied into final locals because the lambda below can only capture effectively final
        // variables.
        final String finalAction = action;
        final String finalActionContent = actionContent;
        runOnMainDelayed(() -> dispatchAction(context, finalAction, finalActionContent));

    }

    /**
     * Looks up a knowledge article by numeric id in a JSON asset chosen by the system language
     * setting and returns {type, title}. Both entries stay null when no bean has the id, the list
     * is empty, or anything throws, because the catch is silent. The fs_zhishi branch of
     * openModule treats null or empty values as unsupported.
     */
    private String[] loadZhiShiTypeAndTitle(Context context, int zhishiId) {
        String[] des = new String[2];
        try {
            InputStream is;
            if (AppUtils.getSystemPreferredLanguage()) {
                is = context.getResources().getAssets().open("");
            } else {
                is = context.getResources().getAssets().open("");
            }
            Gson gson = new Gson();
            // Gson reads the whole asset into a list of FengShuiZhiShiBean; the TypeToken keeps
            // the generic element type at runtime.
            List<FengShuiZhiShiBean> beans = gson.fromJson(new InputStreamReader(is), new TypeToken<List<FengShuiZhiShiBean>>() {
            }.getType());
            if (beans != null && beans.size() > 0) {
                for (FengShuiZhiShiBean bean : beans) {
                    // The first matching id wins; later beans with the same id are never read.
                    if (bean.getId() == zhishiId) {
                        String type = bean.getType();
                        String title = bean.getTitle();
                        des[0] = type;
                        des[1] = title;
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }
        return des;
    }

    @Override
    public void openAction(final Context context, String action, String actionContent) {
        if ("102".equals(action)) {
            ActionRouter.gotoOnlineListPage(context, actionContent);
        } else if ("110".equals(action)) {
            try {
                // Expects JSON such as {"modulename":"coupon","data":"1"}, which reaches the
                // coupon branch of openModule with index 1. A missing modulename makes getString
                // throw into the catch, while data is optional.
                JSONObject json = new JSONObject(actionContent);
                String modulename = json.getString("modulename");
                String data = json.optString("data");
                openModule(context, modulename, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void openDialog(FragmentActivity context, String dialogType, String arg) {
        if ("fs_weixin_dialog".equals(dialogType)) {
            new CopyWechatDialog().show(context.getSupportFragmentManager(), arg);
        } else {
            Toast.makeText(context, "当前版本不支持此功能", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void openModule(Activity context, CalraVioEntity.MaterialBean materialBean) {
        if (materialBean.getContent_type().equals("internal-url")) {
            ActionRouter.gotoOnlineListPage(context, materialBean.getContent());
        } else if (materialBean.getContent_type().equals("model")) {
            try {
                JSONObject json = new JSONObject(materialBean.getContent());
                // Unlike action 110, JSON without a modulename key is skipped silently instead of
                // reaching the catch.
                if (json.has("modulename")) {
                    String modulename = json.getString("modulename");
                    String data = json.optString("data");
                    openModule(context, modulename, data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (materialBean.getContent_type().equals("app")) {
            try {
                // Class.forName confirms the class exists in this app before the launch; a failure
                // in either step is printed and swallowed.
                Class.forName(materialBean.getContent());
                Intent intent = new Intent();
                intent.setClassName(context, materialBean.getContent());
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "当前版本不支持此功能", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void openModule(Activity context, AdClickModel clickModel) {
        String contentType = clickModel.getContentType();
        String content = clickModel.getContent();
        if (contentType != null && content != null) {
            CalraVioEntity.MaterialBean mBean = new CalraVioEntity.MaterialBean();
            mBean.setContent_type(contentType);
            mBean.setContent(content);

            openModule(context, mBean);
        }
    }

    @Override
    public void openModule(Activity context, BCData bcData) {
        CalraVioEntity.MaterialBean mBean = new CalraVioEntity.MaterialBean();
        mBean.setContent_type(bcData.getContentType());
        mBean.setContent(bcData.getContent());
        openModule(context, mBean);
    }

    @Override
    public void openModule(Context context, String module) {
        ActionRouter.openPlugin(context, module);
    }

    @Override
    public void openModule(Context context, String module, String data) {
        ActionRouter router = ActionRouter.getInstance();
        if (module.equals(AppConstants.ACTION_ZIWEIDOUSHU)) {
            IntentLauncher.launchZiweidoushu(context);
            // Logs a main_module_open event with an empty label for this module; other branches
            // use labels such as huangli, paipan and cangbaoge.
            CommonUtils.addTongji(this.context, "main_module_open", "");
        } else if (module.equals(AppConstants.ACTION_SHENGXIAOYUNCHENG)) {
            router.openPlugin("oms.mmc.fortunetelling.fate.shengxiaoyuncheng");
        } else if (module.equals(AppConstants.ACTION_BAZIHEHUN)) {
            router.openPlugin("oms.mmc.fortunetelling.loverspair.bazihehun");
        } else if (module.equals(AppConstants.ACTION_XINGZUOYUNCHENG) || module.equals(AppConstants.ACTION_QIFUTAI)) {
            // 星座运程、祈福台：不处理
        } else if (module.equals(AppConstants.ACTION_LAOHUANGLI)) {
            Intent intent = new Intent(context, HuangliActivity.class);
            // NEW_TASK lets this launch succeed even when the given context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            CommonUtils.addTongji(this.context, "main_module_open", "huangli");
        } else if (module.equals(AppConstants.ACTION_DADEFUYUN)) {
            gotoOnlineListPage(context, WebUrls.DA_DE_URL);
        } else if (module.equals(AppConstants.ACTION_BAZIPAIPAN)) {
            IntentLauncher.launchBazipaipan(context);
            CommonUtils.addTongji(this.context, "main_module_open", "paipan");
        } else if (module.equals(AppConstants.ACTION_JIANGPING)) {
            // 已登录则进入我的优惠券，否则去登录
            if (LoginManager.getMsgHandler().getUserInFo() != null) {
                // Logged-in users get the coupon list fragment hosted in a display activity; the
                // cast requires context to be an Activity.
                String title = ResUtils.getString(R.string.fslp_mine_coupons);
                BaseDisPlayActivity.goDisplayIntent((Activity) context, title, MyCouponsFragment.class, null);
            } else {
                // No user info means no login, so the login entry from the login manager opens
                // instead.
                LoginManager.getMsgHandler().getMsgClick().goLogin(context);
            }
        } else if (module.equals(AppConstants.ACTION_ZAIXIANJIBAI)) {
            String actionModule = "oms.mmc.fortunetelling.jibai.activity.jibai_main";
            router.openPlugin(actionModule);
        } else if (module.equals(AppConstants.ACTION_RIBENFUDAI)) {
            String actionModule = "";
            router.openPlugin(actionModule);
        } else if (module.equals(AppConstants.ACTION_XUYUANSHU) || module.equals("")) {
            // 许愿树
        } else if (module.equals(AppConstants.ACTION_FUDEBANG)) {
            router.openPlugin("oms.mmc.gongdebang.rankuser");
        } else if (module.equals(AppConstants.ACTION_FANGSHENGCHI) || module.equals("fangshengchi")) {
            // 放生池：不处理
        } else if (module.equals(AppConstants.ACTION_CANGBAOGE) || module.equals("cangbaoge")) {
            CommonUtils.addTongji(this.context, "main_module_open", "cangbaoge");
            // The current VIP flag and user id are copied into this module's AppConfig before it
            // opens, so it sees the same membership. Non-VIP users only have the flag cleared, and
            // any stored user id is left as it was.
            if (LoginManager.getMsgHandler().getUserInFo() != null && LoginManager.getMsgHandler().getUserInFo().isVip()) {
                AppConfig.getInstance(context).setVip(true);
                AppConfig.getInstance(context).setUserId(LoginManager.getMsgHandler().getUserId());
            } else {
                AppConfig.getInstance(context).setVip(false);
            }
            try {
                // When given, data must be a decimal integer passed as the index, for example "2".
                // Text such as "abc" throws NumberFormatException, and the catch opens the main
                // screen without an index.
                if (StringUtils.isEmpty(data)) {
                    ActivityNavigator.goToMainActivity((Activity) context);
                } else {
                    ActivityNavigator.goToMainActivity((Activity) context, Integer.parseInt(data));
                }
            } catch (Exception e) {
                String reason = "reason:" + (e.getLocalizedMessage() != null ? e.getLocalizedMessage() : "");
                ActivityNavigator.goToMainActivity((Activity) context);
            }
        } else if (module.equals(AppConstants.ACTION_CALRAVIO)) {
            Intent intent = new Intent(context, MingLiWallActivity.class);
            context.startActivity(intent);
        } else if (module.equals(AppConstants.ACTION_QIFUMINGDENG) || module.equals("qifumingdeng")) {
            // With data, MingDengManager opens the lamp page directly and returns. If that throws,
            // or data is empty, control falls through to the qifumingdeng plugin.
            if (!StringUtils.isEmpty(data)) {
                try {
                    MingDengManager.getInstance().goToMingDeng(context,data);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            router.openPlugin("oms.mmc.fortunetelling.qifumingdeng");
        } else if (module.equals(AppConstants.ACTION_SCORE)) {
            // 积分签到
        } else if (module.equals(AppConstants.ACTION_VIP)) {
            //vip
            if (LoginManager.getMsgHandler().getUserInFo() != null && LoginManager.getMsgHandler().getUserInFo().isVip()) {
                // VIP members go to the member discount page; everyone else gets the introduction
                // page, which also receives data.
                Intent intent = new Intent(context, MemberDiscountActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, MemberIntroduceActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("data", data);
                context.startActivity(intent);
            }
        } else if (AppConstants.ACTION_COUPON.equals(module)){
            //优惠券
            Intent intent = new Intent(context, CouponActivity.class);
            // SINGLE_TOP reuses an instance already at the top of the stack instead of stacking a
            // duplicate.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        } else if (AppConstants.ACTION_WX.equals(module)) {
            // 跳转微信小程序
            if (data.contains("###")) {
                // data of the form "username###path" is split in two. For example,
                // "abc###pages/home?id=1" gives the user name abc and the page path
                // pages/home?id=1. Without ###, the whole of data is the user name.
                String[] split = data.split("###");
                launchMiniProgram(context, split[0], split[1]);
            } else {
                launchMiniProgram(context, data, "");
            }
        } else if ("".equals(module) || "caiweiluopan".equalsIgnoreCase(module)) {
            PayPermissions payPermission = new PayPermissions(context);
            Intent intent = null;
            // Purchased access opens the compass screen; otherwise its purchase screen opens.
            if (payPermission.getPayJxlp()) {
                intent = new Intent(context, LuoFeiActivity.class);//吉凶罗盘
            } else {
                intent = new Intent(context, BuyLuoPanActivity.class);//购买吉凶罗盘
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        } else if ("".equals(module) || "luopan".equals(module)) {
            //判断是否vip
            PayPermissions payPermission = new PayPermissions(context);
            // VIP or a purchased advanced compass both open TakeFangweiActivity; only users with
            // neither go to the buy_compass route.
            if (FslpUtils.isVip()) {
                Intent intent = new Intent(context, TakeFangweiActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            } else {
                if (payPermission.getPayHightLuoPan()){
                    Intent intent = new Intent(context, TakeFangweiActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(intent);
                }else {
                    RouterHelper.navigation("/compass/buy_compass");
                }
            }
        } else if ("new_gaojiLuopan".equals(module)) {
            PayPermissions permissions = new PayPermissions(context);
            // Same access rule as above, but access leads to the compass list route with a bundle
            // that sets isRequestTopView and two other flags to false.
            if (FslpUtils.isVip() || permissions.getPayHightLuoPan()) {
                Bundle mBundle = new Bundle();
                mBundle.putBoolean("",false);
                mBundle.putBoolean("",false);
                mBundle.putBoolean("isRequestTopView",false);
                RouterHelper.navigation("/compass/list",mBundle);
            } else {
                RouterHelper.navigation("/compass/buy_compass");
            }
        } else if ("".equals(module)) {
            if (new PayPermissions(context).getPayMll()) {
                Bundle bundle = new Bundle();
                // data must be a decimal integer here; it is passed as extra_data to the fortune
                // route.
                bundle.putInt("extra_data", Integer.parseInt(data));
                RouterHelper.navigation("/fortune/mll_fortune", bundle);
            } else {
                Intent intent = new Intent(context, MaiLingLingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            }

        } else if ("zeri".equals(module)) {
            // 吉日查询
            Intent intent = null;
            // Paid date selection opens its main screen; otherwise the almanac purchase screen
            // opens.
            if (new PayPermissions(context).getPayZeRi()) {
                intent = new Intent(context, ZeRiMainActivity.class);
            } else {
                intent = new Intent(context, HuangliBuyActivity.class);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);

        } else if ("queryMaster".equals(module)|| "kecheng".equals(module)) {
            // 找大师
            Intent intent = new Intent(context, QueryMasterActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        } else if ("xuankong".equals(module)) {
            // 玄空风水
            Intent intent = null;
            // Paid xuankong access opens WatchWaterWindActivity; otherwise the introduction screen
            // XuankongXinaoActivity opens.
            if (new PayPermissions(context).getPayXuankong()) {
                intent = new Intent(context, WatchWaterWindActivity.class);
            } else {
                intent = new Intent(context, XuankongXinaoActivity.class);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);

        } else if ("gongwei".equals(module)) {
            // 宫位风水
            Intent intent = new Intent(context, GongweiFengshuiActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // data needs two comma-separated fields; for example, "3,south" gives position "3" and
            // drestion "south".
            intent.putExtra("position", data.split(",")[0]);
            intent.putExtra("drestion", data.split(",")[1]);
            context.startActivity(intent);

        } else if ("".equals(module)) {
            //手机罗盘
            Intent intent = new Intent(context, TakeFangweiActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("", true);
            context.startActivity(intent);
        } else if ("".equals(module)) {
            //家居风水
            Intent intent = new Intent(context, FslpHouseActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        } else if ("".equals(module)) {
            // 家居结果页面
            Intent intent = new Intent(context, JiajvResultActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // data is a comma list: a float, an int page index, then an optional isShijing
            // boolean, type and doorPosition. For example, "135.5,2,true,living,north" sets dress
            // 135.5f, pageIndex 2, isShijing true, type living and doorPosition north, while
            // "135.5,2" sets only the first two.
            intent.putExtra("dress", Float.parseFloat(data.split(",")[0]));
            intent.putExtra("pageIndex", Integer.parseInt(data.split(",")[1]));
            String path = "" + data;
            if (data.split(",").length > 2) {
                intent.putExtra("isShijing", Boolean.valueOf(data.split(",")[2]));
            }
            if (data.split(",").length > 3) {
                intent.putExtra("type", data.split(",")[3]);
            }
            if (data.split(",").length > 4) {
                intent.putExtra("doorPosition", data.split(",")[4]);
            }
            context.startActivity(intent);

        } else if ("bazhai".equals(module)) {
            // 八宅风水
            Intent intent = new Intent(context, JiajvbazhaiActivity.class);

            // data is read as a float angle. getDirectionCn turns it into a direction label for
            // dress, while dressValue keeps the number. The cast needs an Activity context.
            String direct = FengShuiUtils.getInstance().getDirectionCn(Float.valueOf(data), (Activity) context);
            intent.putExtra("dress", direct);
            intent.putExtra("dressValue", Float.parseFloat(data));
            context.startActivity(intent);

        } else if ("fengshui_utils".equals(module)) {
            // 风水工具
            Intent intent = new Intent(context, FengshuiUtilActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);

        } else if ("shijing".equals(module)) {
            // data must parse as a float; it is passed to launchShijing_aso together with the
            // fixed value 10 and fixed remaining arguments.
            IntentLauncher.launchShijing_aso(context, 10, Float.parseFloat(data), null, false, "");
        } else if ("new_shijing".equals(module)) {
            // 有data时需要判断是否已购买
            if (data!=null&&!data.isEmpty()) {
                // Non-empty data requires the fit layout purchase. Without data, the compass
                // screen opens with isHome set and no purchase check.
                PayPermissions payPermissions = new PayPermissions(context);
                if (payPermissions.getPayFitLayout()) {
                    IntentLauncher.launchShijing_aso(context, 10, Float.parseFloat(data), null, false, "");
                } else {
                    Intent intent = new Intent(context, FitLayoutPayActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } else {
                Intent intent = new Intent(context, TakeFangweiActivity.class);
                intent.putExtra("isHome", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            }

        } else if ("office".equals(module)) {
            // 办公风水
            Intent intent = new Intent(context, OfficeFengshuiActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);

        } else if ("moreTools".equals(module) || "more_tool".equals(module)) {
            // 更多工具
            RouterHelper.navigation("/mobile/more_tool");
        } else if ("heightCompass".equals(module)) {
            // 高级罗盘
            PayPermissions permissions = new PayPermissions(context);
            // Any non-empty data opens the compass list without checking purchase or VIP; without
            // data, one of those is required.
            if ((data != null && !data.isEmpty()) || permissions.getPayHightLuoPan() || FslpUtils.isVip()) {
                RouterHelper.navigation("/compass/list");
            } else {
                RouterHelper.navigation("/compass/buy_compass");
            }
        } else if ("".equals(module)) {
            // 乔迁待入住页
            Intent intent = new Intent(context, ResidenceEnterActivity.class);
            intent.putExtra("type", data);
            context.startActivity(intent);

        } else if ("liunian".equals(module)) {
            //流年风水
            RouterHelper.navigation("/fortune/fengshui_liunian");
        } else if ("yunshi".equals(module)) {
            //每日运势
            Intent intent = new Intent(this.context, NewMeiriYunshiActivity.class);
            // Only the component comes from the stored context; the start goes through the
            // caller's context.
            intent.putExtra("data", data);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        } else if ("coupon".equals(module)) {
            //优惠券
            Intent intent = new Intent(this.context, CouponActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Numeric data becomes the index extra, for example "1" gives index 1. Text that does
            // not parse falls back to index 0 and logs the error, and empty data adds no index at
            // all.
            if (data != null && !data.isEmpty()) {
                try {
                    intent.putExtra("index", Integer.valueOf(data));
                } catch (Exception e) {
                    intent.putExtra("index", 0);
                    LogUtil.e("errorLog", "reason==============>" + e.getLocalizedMessage());
                }
            }
            context.startActivity(intent);
        } else if ("".equals(module)) {
            RouterHelper.navigation("/compass/list");
        } else if ("fs_zhishi".equals(module)) {
            // data must be the numeric article id. When the lookup gives a null or empty type or
            // title, the request turns into the unsupported toast instead of opening a detail
            // page.
            int zhishiId = Integer.parseInt(data);
            String[] results = loadZhiShiTypeAndTitle(this.context, zhishiId);
            String type = results[0];
            String title = results[1];
            if (type == null || title == null || "".equals(type) || "".equals(title)) {
                Toast.makeText(context, "当前版本不支持此功能", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(this.context, ZhiShiDetailActivity.class);
                intent.putExtra("", zhishiId);
                intent.putExtra("type", type);
                intent.putExtra("title", title);
                // Launching from the stored context, which may be the application, needs NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.context.startActivity(intent);
            }
        } else if ("".equals(module)) {
            // 风水知识
            Intent intent = new Intent(this.context, FengShuiZhiShiHomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
        } else if ("fit_layout".equals(module)) {
            PayPermissions payPermissions = new PayPermissions(context);
            if (payPermissions.getPayFitLayout()) {
                // Paid users open the same screen as shijing with angle 0; others see the fit
                // layout payment screen.
                IntentLauncher.launchShijing_aso(context, 10, Float.parseFloat("0"), null, false, "");
            } else {
                Intent intent = new Intent(context, FitLayoutPayActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else if ("shuipingyi".equals(module)) {
            // 水平仪
            Intent intent = new Intent(context, LevelActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if ("mahjong".equals(module)) {
            PayPermissions payPermissions = new PayPermissions(context);
            // The mahjong purchase unlocks the compass list route; without it, the mahjong
            // purchase screen opens.
            if (payPermissions.getPayMahJong()) {
                RouterHelper.navigation("/compass/list");
            } else {
                Intent intent = new Intent(context, MahJongBuyActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else if ("privaty".equals(module)) {
            Intent intent = new Intent(this.context, PricatyActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
        } else {
            // Unknown module names show the toast saying the current version does not support this
            // feature.
            Toast.makeText(context, "当前版本不支持此功能", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Instance form of the plugin lookup. It launches through the stored context with NEW_TASK,
     * since that context need not be an Activity; an unknown class is only printed.
     */
    public void openPlugin(String uri) {
        RouteTable routeTable = new RouteTable();
        String clazz = routeTable.getPkg(uri);
        try {
            Class.forName(clazz);
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName(this.context, clazz);
            this.context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds a mini program launch request for the release build with the given user name and
     * path, then sends it through an IWXAPI created for this context. The return value of sendReq
     * is ignored.
     */
    private void launchMiniProgram(Context context, String username, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = username; // 填小程序原始id
        req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        //可选打开 开发版，体验版和正式版
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }
    /**
     * 打开网页
     *
     * @param context Context
     * @param url     打开的链接
     */
    @Override
    public void openUrl(final Context context, String url) {
        String url1 = ""+url;

        // 需要登录才能进入的地址
        if (url.contains("") && !LoginManager.getMsgHandler().isLogin()) {
            // A dialog cannot be shown over an activity that is finishing, so the request is
            // dropped in that case.
            if(context instanceof Activity && ((Activity)context).isFinishing()){
                return;
            }

            // When the URL matches the login check and no one is logged in, a login tip dialog
            // appears instead of the page. Cancel only dismisses it, and confirm opens the login
            // entry if one is registered. The URL is not opened either way.
            LoginTipDialog loginTipDialog = new LoginTipDialog(context);
            loginTipDialog.setTitleTv("");
            loginTipDialog.setContentTv(R.string.login_tip);
            loginTipDialog.setOnClickButtonListener(new LoginTipDialog.ButtonClickListener() {
                @Override
                public void onCancelButtonClick() {
                    loginTipDialog.dismiss();
                }

                @Override
                public void onConfirmButtonClick() {
                    LoginMsgClick msgClick = LoginManager.getMsgHandler().getMsgClick();
                    if (msgClick != null) {
                        // Confirm does not dismiss the dialog itself; it stays until something
                        // else closes it.
                        msgClick.goLogin(context);
                    }
                }
            });
            loginTipDialog.show();
            return;
        } else {
            // Every other URL opens in the in-app browser with default parameters.
            gotoOnlineListPage(context, url);
        }


    }
}
