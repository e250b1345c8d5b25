/*
 * Start-up is split over the initBase, initModules and onPostInit hooks, and each override calls
 * super first. initBase sets up storage, the activity list, the global context and the router.
 * initModules hands app ids, channel and keys to each module and wires their click callbacks back
 * into ActionRouter and the pay manager. onPostInit preloads the bottom-bar images. Screens reach
 * the shared services through getApplication and the overridden accessors.
 */
package com.velviria.fengshui.pass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talvavan.mingdeng.MingDengManager;
import com.talvavan.mingdeng.model.LampModel;
import com.talvavan.pay.model.PayParams;
import com.velviria.fengshui.lib_base.FslpBaseApplication;
import com.velviria.fengshui.lib_base.constants.AppConfig;
import com.velviria.fengshui.lib_base.constants.AppConstants;
import com.velviria.fengshui.lib_base.core.ActionHandler;
import com.velviria.fengshui.lib_base.utils.FastGlideImageLoader;
import com.velviria.fengshui.lib_base.utils.FslpBasePayManager;
import com.velviria.fengshui.lib_base.utils.MmkvUtils;
import com.velviria.fengshui.lib_base.utils.TopBarConfig;
import com.velviria.fengshui.lib_base.utils.Utils;
import com.velviria.fengshui.pass.init.SdkInitializer;
import com.velviria.fengshui.pass.jieyi.JieYiClientProvider;
import com.velviria.fengshui.pass.jieyi.JieYiLauncher;
import com.velviria.fengshui.pass.lingji.route.ActionRouter;
import com.velviria.fengshui.pass.listener.AppBridgeImpl;
import com.velviria.fengshui.pass.ui.activity.WebBrowserActivity;
import com.velviria.fengshui.pass.utils.CouponManager;
import com.velviria.fengshui.pass.utils.SettingPrefs;
import com.velviria.lib.jieyizhuanqu.model.JieYiManager;
import com.velviria.sdk.resourceget.ResourceGetManager;

import app.config.AppInitializer;
import calravio.talvavan.com.lib.CalraVioManager;
import config.BCConfig;
import oms.mmc.app.baziyunshi.activity.PersonManagerActivity;
import oms.mmc.bcview.navigation.BCNavigation;
import oms.mmc.fast.base.image.ImageLoaderManager;
import oms.mmc.fast.base.util.AppContextUtil;
import oms.mmc.fu.core.module.version.MainVersionModule;

/**
 * The app's Application: start-up of the modules the screens rely on (app parameters, router, storage, image
 * loading, the Q&A, prayer lamp, shop and fortune-list modules), and the services the screens ask it for.
 */
public abstract class FslpApplication extends FslpBaseApplication {

    public static FslpApplication getApplication(Context context) {
        // The application context must be an FslpApplication subclass; any other Application class
        // makes this cast throw ClassCastException.
        return (FslpApplication) context.getApplicationContext();
    }

    @Override
    public boolean isGm() {
        // Read again in initModules, where it goes to both the app config and the shop module.
        return false;
    }

    public SharedPreferences getSettingPreferences() {
        // A private preference file whose name comes from SettingPrefs.
        return getSharedPreferences(SettingPrefs.SHAREPRED_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public ActionHandler getPluginService() {
        // The same ActionRouter singleton that the module callbacks below route through.
        return ActionRouter.getInstance();
    }

    @Override
    public void openWebActivity(Activity activity, String url) {
        WebBrowserActivity.goBrowser(activity, url);
    }

    /** The persons the readings are for: the bazi module's person list (add, choose the default). */
    @Override
    public void openPersonActivity(Activity activity) {
        activity.startActivity(new Intent(activity, PersonManagerActivity.class));
    }

    @Override
    protected void initBase() {
        super.initBase();
        // MMKV before initStorage, which moves the old preferences into it
        MmkvUtils.init(this);
        // Registers the lifecycle callbacks at start-up, so the activity list covers every
        // activity created later.
        Utils.init(this);
        AppContextUtil.getInstance().setContext(this);
        ARouter.init(this);
    }

    @Override
    protected void initModules() {
        super.initModules();
        // One config object carries both product ids, the channel, the keys and isGm() to
        // AppInitializer.
        AppInitializer.getInstance().setAppConfig(new app.config.AppConfig()
                .setAppId_V1(AppConfig.PRODUCTID)
                .setAppId_V3(AppConfig.PRODUCTID_V3)
                .setChannel(AppConfig.APP_CHANNEL)
                .setQiyuKey(AppConfig.QI_YU_APP_KEY)
                .setBuglyKey(AppConfig.BUGLY_KEY)
                .setLogPickNum(AppConfig.BIG_DATA_ID)
                .setGm(isGm()));
        // The SDK start-up in SdkInitializer runs here only once the privacy agreement is stored;
        // otherwise this step is skipped.
        if (PassPreferences.getInstance().getIsAgreePrivacy()) {
            SdkInitializer.afterAgreePrivacy(this, true);
        }
        ServiceManager.getMInstance().initModules(this);
        ImageLoaderManager.getInstance().setImageLoader(new FastGlideImageLoader());
        TopBarConfig.configGlobalTopBarView();
        ResourceGetManager.getManager().init(this);
        CouponManager.init(this);

        // The Q&A module gets its client through JieYiClientProvider and sends its clicks to
        // JieYiLauncher.
        JieYiManager.getInstant().init(this)
                .setCallModel(new JieYiClientProvider(this))
                .setClickListener(new JieYiLauncher());

        // The lamp module gets the V1 id, the V3 id, its own pay point id and the click handler
        // defined below.
        MingDengManager mingDeng = MingDengManager.getInstance();
        mingDeng.setAppid(AppConfig.PRODUCTID);
        mingDeng.setAppidV3(AppConfig.PRODUCTID_V3);
        mingDeng.setPayid(AppConfig.QFMD_POINT_ID);
        mingDeng.setMdClickHandler(new MingDengClickHandler());

        // The shop swaps the ids around: setAppId gets PRODUCTID_V3, while setProductId gets
        // PRODUCTID. It also receives the HMAC name and secret pair.
        com.velviria.cangbaoge.helper.AppConfig shop = com.velviria.cangbaoge.helper.AppConfig.getInstance(this);
        shop.setAppId(AppConfig.PRODUCTID_V3);
        shop.setChannel(AppConfig.APP_CHANNEL);
        shop.setProductId(AppConfig.PRODUCTID);
        shop.setGm(isGm());
        shop.setUserName(AppConfig.HMAC_NAME);
        shop.setSecret(AppConfig.HMAC_SECRET);
        shop.setCangBaoGeClick(new AppBridgeImpl());

        // Item clicks in this module go to the same ActionRouter.openModule as the other modules.
        CalraVioManager.getInstance()
                .setAccount(AppConfig.HMAC_NAME, AppConfig.HMAC_SECRET)
                .setClickItemInterface((activity, item) -> ActionRouter.getInstance().openModule(activity, item));

        // the lucky-charm main screen sets itself up through this module
        getMMCVersionHelper().setMainUIVersionManager(MainVersionModule.class);
    }

    @Override
    protected void onPostInit() {
        super.onPostInit();
        // the bottom bar's icons, fetched once for MainActivity's navigation
        BCConfig navigation = new BCConfig();
        // The timing label "navigation" selects which images the preload fetches.
        navigation.setTiming("navigation");
        BCNavigation.preloadNavigationImage(null, navigation);
    }

    /** What the prayer-lamp module asks of the app: web pages, VIP, offerings and pay. */
    static class MingDengClickHandler implements MingDengManager.MdClickHandler {
        @Override
        public void openUrl(Context context, String url) {
            // Every lamp-module request goes through ActionRouter, except pay.
            ActionRouter.getInstance().openUrl(context, url);
        }

        @Override
        public void goToVip(Context context, String url) {
            // The page address goes to the VIP module as its argument.
            ActionRouter.getInstance().openModule(context, AppConstants.ACTION_VIP, url);
        }

        @Override
        public void clickGongFeng(Context activity, LampModel model) {
            // The lamp model is not used: every offering click opens the shop with an empty
            // argument.
            ActionRouter.getInstance().openModule(activity, AppConstants.ACTION_CANGBAOGE, "");
        }

        @Override
        public void pay(Activity activity, PayParams data) {
            // Pay goes to the shared pay manager, with the third argument left null.
            FslpBasePayManager.goPay(activity, data, null);
        }
    }
}
