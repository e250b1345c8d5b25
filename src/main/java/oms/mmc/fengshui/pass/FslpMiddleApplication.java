/*
 * Application base that adds version-reset, user info, payment, image loading, screen lock and
 * guide-page setup on top of the shared startup. initModules runs the first five in a fixed order
 * after the parent's modules. onPostInit configures the guide afterwards. setGuideVisible can
 * later toggle the guide through the same GuideConfig singleton kept in guideHelper.
 */
package oms.mmc.fengshui.pass;

import android.app.Activity;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.example.liba_cn_public.R;
import com.velviria.fengshui.pass.FslpApplication;
import com.velviria.fengshui.pass.ui.activity.MainActivity;
import com.velviria.fengshui.pass.utils.AppDataPrefs;
import com.velviria.fengshui.pass.utils.AppUtils;

import dalroza.UserInfoManager;

import mmc.image.GlideImageLoader;
import mmc.image.ImageLoader2;

import oms.mmc.app.baziyunshi.plugin.PluginManager;
import oms.mmc.fengshui.pass.pay.OrderPayment;
import oms.mmc.api.GuideApi;
import oms.mmc.push.lock.ScreenLockAgent;
import oms.mmc.push.lock.handler.IActivityObserver;
import oms.mmc.push.lock.handler.impl.DefaultScreenLockHandler;
import oms.mmc.viewpaper.model.GuideConfig;

public abstract class FslpMiddleApplication extends FslpApplication {

    /**
     * Set by initGuide, or lazily by setGuideVisible; null until one of them runs.
     */
    private GuideConfig guideHelper;

    /**
     * Registers OrderPayment under the sp_ver_pay version key and makes Glide the backend behind
     * ImageLoader2.
     */
    private void initPayAndImageLoader() {
        getMMCVersionHelper().putVersionManager("sp_ver_pay", OrderPayment.class);

        ImageLoader2.getInstance().setmImageLoader(new GlideImageLoader());
    }

    private void resetOnVersionChange() {
        int oldVersion = AppDataPrefs.getLastVersionCode(this);
        int newVersion = AppUtils.getVersionCode(this);
        // A negative stored value also triggers the reset. Example: stored 5 and installed 6 saves
        // 6 and resets the comment, dialog, open-count, start and online-time prefs. On the next
        // launch 6 equals 6, so nothing is reset.
        if (oldVersion < 0 || oldVersion != newVersion) {
            AppDataPrefs.saveLastVersionCode(this, newVersion);
            AppDataPrefs.saveFirstComment(this, true);
            AppDataPrefs.saveFirstShowDialog(this, true);
            AppDataPrefs.saveLastShowCommentTime(this, "");
            AppDataPrefs.saveOpenAppCount(this, 0);
            AppDataPrefs.saveStartSix(this, false);
            AppDataPrefs.saveLastShowOnlineTime(this, "");
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // MultiDex needs the base context attached first, so it must follow super.
        MultiDex.install(this);
    }

    @Override
    protected void initUpgrade() {
        super.initUpgrade();

        // 升级
        getMMCVersionHelper();
        PluginManager.initUpVersion(true, false);
    }

    public void initGuide() {
        // Guide setup runs only when isFirstAction returns false. Any exception is printed and
        // startup carries on.
        try {
            // init guidePage
            boolean isFirst = GuideConfig.isFirstAction(this);
            if (!isFirst) {
                int[] buyubList = new int[]{R.drawable.fslp_welcome_picture1, R.drawable.fslp_welcome_picture2};
                GuideApi.init(this);
                guideHelper = GuideConfig.getIntance();
                guideHelper.setAdInfoBg(R.drawable.fslp_launch_bg);
                guideHelper.setAppkey("MTftAEKmEUXyWHE3GpCe");

                guideHelper.setGuideImage(buyubList);
                guideHelper.setIsLoadGuide(isGuideEnabled());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否支持引导页
     */
    protected boolean isGuideEnabled() {
        // Off by default. initGuide reads this, and setGuideVisible ORs it with its argument;
        // subclasses override it to force the guide on.
        return false;
    }

    @Override
    public boolean isGm() {
        return false;
    }

    @Override
    protected void initModules() {
        super.initModules();

        resetOnVersionChange();

        UserInfoManager.init(this);

        initPayAndImageLoader();

        initScreenLock();
    }

    private void initScreenLock() {
        try {
            // The observer reports MainActivity as the last-close activity class to the
            // screen-lock agent.
            ScreenLockAgent.init(this, new DefaultScreenLockHandler(), new IActivityObserver() {
                @Override
                public Class<? extends Activity> onRegisterLastCloseActivityClass() {
                    return MainActivity.class;
                }
            }, "2002");
        } catch (Exception e) {

        }
    }

    public void setGuideVisible(boolean visible) {
        // Fetching the singleton here lets this work even if initGuide has not configured it.
        if (guideHelper == null) {
            guideHelper = GuideConfig.getIntance();
        }
        // With the default false, the visible argument alone decides.
        guideHelper.setIsLoadGuide(visible || isGuideEnabled());
    }

    @Override
    protected void onPostInit() {
        super.onPostInit();

        initGuide();
    }
}
