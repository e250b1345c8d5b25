/*
 * Routes push, ad and in-app actions to screens. The static openMoudle switch maps module names,
 * several with aliases, to launchers; where needed it first syncs login and VIP state into the
 * target module, and it hands unknown names to ActionRouter. The overridden
 * ScreenLockMessageHandler callbacks translate message payloads: URLs go to the in-app browser,
 * module JSON is parsed and forwarded, and market links go to Google Play when it is installed.
 * openInnerMoudleAd bridges AdViewBinder's JSON strings into openMoudle.
 */
package com.velviria.fengshui.pass.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.talvavan.mingdeng.MingDengManager;
import com.velviria.cangbaoge.helper.ActivityNavigator;
import com.velviria.cangbaoge.helper.AppConfig;
import com.velviria.fengshui.lib_base.constants.AppConstants;
import com.velviria.fengshui.pass.FslpApplication;
import com.velviria.fengshui.pass.lingji.route.ActionRouter;
import com.velviria.lib.jieyizhuanqu.tabs.LaunchUtils;
import com.velviria.talvavan.login.core.LoginManager;
import com.umeng.analytics.MobclickAgent;

import oms.mmc.util.AppPropertyUtils;
import oms.mmc.push.lock.ScreenLockMessageHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageActionHandler extends ScreenLockMessageHandler {
    /**
     * A null or empty moduleName does nothing. Names are matched exactly, so any unlisted name
     * falls to the default branch and ActionRouter.openModule.
     */
    public static void openMoudle(Activity context, String moduleName, String moduleData) {
        if (!TextUtils.isEmpty(moduleName)) {
            switch (moduleName) {
                // 打开罗盘
                case "open_luopan":
                    // "open_luopan" is consumed here without starting any screen.
                    break;
                case "oms.mmc.fortunetelling.qifumingdeng.QiFuMainActivity":
                case "none_qfmd":
                    // A null moduleData is normalized to "" before it reaches goToMingDeng.
                    if (TextUtils.isEmpty(moduleData)) {
                        moduleData = "";
                    }
                    if (LoginManager.getMsgHandler().getUserInFo() != null) {
                        LoginManager.getMsgHandler().getUserInFo().isVip();
                    }
                    // User data is handed to MingDengManager before goToMingDeng is called.
                    MingDengManager.getInstance().setUserData(FslpUtils.getInstance().getUserData());
                    MingDengManager.getInstance().goToMingDeng(context, moduleData);
                    break;
                //  打开紫微斗数
                case "open_elrevan":
                case "ziweidoushu":
                    MobclickAgent.onEvent(context, "首页", "紫微斗数");
                    IntentLauncher.launchZiweidoushu(context);
                    break;
                case "open_jieyi":
                    // A failure launching this entry is caught and logged, so the switch still
                    // completes normally.
                    try {
                        LaunchUtils.launchHomeActivity(context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // 八字排盘
                case "open_bazi":
                case "bazipaipan":
                    MobclickAgent.onEvent(context, "首页", "八字排盘");
                    IntentLauncher.launchBazipaipan(context);
                    break;
                // 住宅分析
                case "open_zhuzhai":
                    MobclickAgent.onEvent(context, "首页", "住宅分析");
                    IntentLauncher.launchZhaizhufenxi_Buy(context);
                    break;

                case "cangbaoge":
                case "none_cbg":
                case "online":
                    // The VIP flag is rewritten on every entry: true, along with the user id, when
                    // a logged-in user is VIP, and false otherwise. The user id is left untouched
                    // in the false branch.
                    if (LoginManager.getMsgHandler().getUserInFo() != null && LoginManager.getMsgHandler().getUserInFo().isVip()) {
                        AppConfig.getInstance(context).setVip(true);
                        AppConfig.getInstance(context).setUserId(LoginManager.getMsgHandler().getUserId());
                    } else {
                        AppConfig.getInstance(context).setVip(false);
                    }
                    MobclickAgent.onEvent(context, "首页", "藏宝阁");
                    // Empty data opens the default main screen; otherwise data must parse as an
                    // integer. For example, "2" calls goToMainActivity(context, 2), while "abc"
                    // throws NumberFormatException, which is logged and nothing opens.
                    if (TextUtils.isEmpty(moduleData))
                        ActivityNavigator.goToMainActivity(context);
                    else
                        try {
                            ActivityNavigator.goToMainActivity(context, Integer.parseInt(moduleData));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    break;
                default:
                    ActionRouter.getInstance().openModule(context, moduleName, moduleData);
                    break;
            }

        }
    }

    /**
     * getString throws when "id", "path" or "type" is missing, and the catch swallows that
     * exception. Only type "wechat" acts, opening ACTION_WX with path as its data.
     */
    @Override
    public void openCustomerEvent(Context context, String content) {
        try {
            JSONObject json = new JSONObject(content);
            String id = json.getString("id");
            String path = json.getString("path");
            String type = json.getString("type");
            switch (type) {
                case "wechat":
                    ActionRouter.getInstance().openModule(context, AppConstants.ACTION_WX, path);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openBaoku(Context context, String url) {
        FslpApplication.getApplication(context);
    }

    @Override
    public void openUrl(Context context, String url) {
        IntentLauncher.launchWebBrowActivity(context, url);
    }

    @Override
    public void openInnerUrl(Context context, String url) {
        IntentLauncher.launchWebBrowActivity(context, url);
    }

    @Override
    public void openMarket(Context context, String url) {
        // Without Google Play installed, launchApp from the parent handler is called instead of
        // going to the market.
        if (AppPropertyUtils.isInstallGooglePlay(context)) {
            AppPropertyUtils.goGooglePlay(context, url);
        } else {
            launchApp(context);
        }
    }

    @Override
    public void openInnerMoudle(Context context, String moduleContent) {
        if (TextUtils.isEmpty(moduleContent)) return;
        try {
            // Removes every backslash so that a doubly escaped payload like {\"modulename\":\"x\"}
            // becomes valid JSON. This also drops any backslashes inside values.
            moduleContent = moduleContent.replace("\\", "");
            JSONObject json = new JSONObject(moduleContent);
            String moduleName = json.optString("modulename");
            String moduleData = json.optString("data");
            // An empty "data" field is passed to launchHome as null rather than "".
            if (TextUtils.isEmpty(moduleData)) {
                IntentLauncher.launchHome(context, moduleName, null);
            } else {
                IntentLauncher.launchHome(context, moduleName, moduleData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes an Activity because openMoudle requires one. A missing "modulename" becomes "" through
     * optString, and openMoudle ignores an empty name.
     */
    public void openInnerMoudleAd(Activity context, String moduleContent) {
        //启动功能
        if (TextUtils.isEmpty(moduleContent)) {
            return;
        }
        try {
            moduleContent = moduleContent.replace("\\", "");
            JSONObject json = new JSONObject(moduleContent);
            String moduleName = json.optString("modulename");
            String moduleData = json.optString("data");
            openMoudle(context, moduleName, moduleData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
