/*
 * Holds one shared ad configuration for the app and starts each third-party ad SDK that SdkCheck
 * reports present. A caller gets the singleton and calls init first so the context and app name
 * are set. It then calls setLogOn before the platform inits that read getIsLogOn, and after that
 * the initX methods, each returning the manager for chaining. The stored app ids, clickable flags
 * and cache time are read back through the getters.
 */
package oms.mmc.adlib;

import android.app.Application;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IInitListener;
import com.huawei.hms.ads.HwAds;
import com.kuaiyou.loader.InitSDKManager;
import com.kuaiyou.loader.loaderInterface.InitSDKInterface;
import com.qq.e.ads.cfg.GDTAD;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.util.VOpenLog;

import oms.mmc.adlib.util.AdSdkLog;
import oms.mmc.util.SpUtil;

public class AdManager {
    public static final String LOGTAG = "CN_AD_SDK";
    private static AdManager instance;
    /**
     * A one-element array used only as the monitor for creating the singleton.
     */
    private static final int[] lock = new int[1];
    private String adPlatformAppKey;
    private String appDesc;
    private String appName;
    private String appVersion;
    private Context context;
    private String gdtAppId;
    private boolean logOn = false;
    /**
     * Defaults to true; init replaces it with the stored first-open flag.
     */
    private boolean firstOpen = true;
    /**
     * Defaults to 3000; setChangeCacheAdTime only replaces it with values above 1000.
     */
    private long changeCacheAdTime = 3000;
    private boolean downLoadAppClickable = true;
    private boolean screenDownLoadClickable = true;
    private boolean fullVideoDownLoadClickable = true;
    private String ttAppId;

    /**
     * The outer null check skips locking once the instance exists; the inner one, under the lock,
     * keeps two threads that both saw null from each creating a manager.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public String getAdPlatformAppKey() {
        return adPlatformAppKey;
    }

    public String getAppDesc() {
        return this.appDesc;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public long getChangeCacheAdTime() {
        return this.changeCacheAdTime;
    }

    public Context getContext() {
        return this.context;
    }

    public String getGdtAppId() {
        return this.gdtAppId;
    }

    public boolean getIsLogOn() {
        return this.logOn;
    }

    public String getTTAppId() {
        return this.ttAppId;
    }

    public AdManager init(Context context, String appName, String appDesc) {
        // Only the application context is kept, so an Activity passed in is not held past its
        // lifetime.
        this.context = context.getApplicationContext();
        this.appName = appName;
        this.appDesc = appDesc;
        // The flag defaults to true when absent, so the first init after install reads true and
        // writes false; every later init, even within the same process, reads false and firstOpen
        // becomes false.
        boolean bFirst = ((Boolean) SpUtil.get(context, "ad_lib_is_first_open", true)).booleanValue();
        this.firstOpen = bFirst;
        if (bFirst) {
            SpUtil.put(context, "ad_lib_is_first_open", false);
        }
        // Returns the shared instance rather than this, like the setters below.
        return instance;
    }

    public AdManager initAdViews(Application application, String adPlatformAppKey) {
        this.adPlatformAppKey = adPlatformAppKey;
        // The app key is stored even when the SDK is absent; only the platform start is skipped.
        if (SdkCheck.INSTANCE.hasAdViewsSdk()) {
            InitSDKManager.getInstance().init(application, adPlatformAppKey, new InitSDKInterface() {
                @Override // com.kuaiyou.loader.loaderInterface.InitSDKInterface
                public void initFailed(String s) {
                    AdSdkLog.INSTANCE.e("CN_AD_SDK", "AdView： Platform initFailed  error:" + s);
                }

                @Override // com.kuaiyou.loader.loaderInterface.InitSDKInterface
                public void initSuccessed() {
                    AdSdkLog.INSTANCE.i("CN_AD_SDK", "AdView: Platform initSuccess");
                }

                @Override // com.kuaiyou.loader.loaderInterface.InitSDKInterface
                public void updateStatus(int i) {
                }
            });
        }
        return this;
    }

    public AdManager initGdt(Application application, String gdtAppId2) {
        this.gdtAppId = gdtAppId2;
        if (SdkCheck.INSTANCE.hasGdtSdk()) {
            // GDTAD.initSDK is given only a success listener, so a failed start is not logged
            // here.
            GDTAD.initSDK(application, gdtAppId2, new GDTAD.InitListener() {
                @Override // com.qq.e.ads.cfg.GDTAD.InitListener
                public void onSuccess() {
                    AdSdkLog.INSTANCE.i("CN_AD_SDK", "广点通: Platform initSuccess");
                }
            });
        }
        return this;
    }

    public AdManager initHuaWei(Application application) {
        if (SdkCheck.INSTANCE.hasHuaWeiSdk()) {
            // HwAds.init takes no listener here, so the success line is logged straight after the
            // call returns.
            HwAds.init(application);
            AdSdkLog.INSTANCE.i("CN_AD_SDK", "Huawei: IInitListener onSuccess");
        } else {
            AdSdkLog.INSTANCE.e("CN_AD_SDK", "请导入Huawei广告SDK");
        }
        return this;
    }

    public AdManager initJrtt(Application application, String ttAppId2) {
        this.ttAppId = ttAppId2;
        // Returns before TTAdSdk.init when the SDK is absent, with ttAppId already stored.
        if (!SdkCheck.INSTANCE.hasJrttSdk()) {
            return this;
        }
        // The config reads the app name and log flag from the singleton, so init and setLogOn must
        // run before this to take effect; with no init, the app name passed is null.
        TTAdSdk.init(application, new TTAdConfig.Builder().appId(ttAppId2).useTextureView(true).appName(getInstance().getAppName()).titleBarTheme(1).allowShowNotify(true).allowShowPageWhenScreenLock(true).debug(getIsLogOn()).supportMultiProcess(false).directDownloadNetworkType().build(), new TTAdSdk.InitCallback() {
            @Override // com.bytedance.sdk.openadsdk.TTAdSdk.InitCallback
            public void fail(int i, String s) {
                AdSdkLog.INSTANCE.i("CN_AD_SDK", String.format("jrtt: 穿山甲初始化失败, code: %s, msg: %s", Integer.valueOf(i), s));
            }

            @Override // com.bytedance.sdk.openadsdk.TTAdSdk.InitCallback
            public void success() {
                AdSdkLog.INSTANCE.i("CN_AD_SDK", "jrtt: 穿山甲初始化成功");
            }
        });
        return this;
    }

    public AdManager initOppo(Application application, String s) {
        if (SdkCheck.INSTANCE.hasOppoSdk()) {
            // The debug flag is read at this moment, so a later setLogOn does not change it for
            // this SDK.
            MobAdManager.getInstance().init(application, s, new InitParams.Builder().setDebug(getIsLogOn()).build(), new IInitListener() {
                @Override // com.heytap.msp.mobad.api.listener.IInitListener
                public void onFailed(String s) {
                    AdSdkLog.INSTANCE.e("CN_AD_SDK", "OPPO: IInitListener onFailed， error:" + s);
                }

                @Override // com.heytap.msp.mobad.api.listener.IInitListener
                public void onSuccess() {
                    AdSdkLog.INSTANCE.i("CN_AD_SDK", "OPPO: IInitListener onSuccess");
                }
            });
        } else {
            AdSdkLog.INSTANCE.e("CN_AD_SDK", "请导入OPPO广告SDK");
        }
        return getInstance();
    }

    public AdManager initVivo(Application application, String s) {
        if (SdkCheck.INSTANCE.hasVivoSdk()) {
            VivoAdManager.getInstance().init(application, s);
            // VOpenLog logging follows the log flag as it stands when initVivo runs.
            VOpenLog.setEnableLog(getIsLogOn());
        } else {
            AdSdkLog.INSTANCE.e("CN_AD_SDK", "请导入VIVO广告SDK");
        }
        return getInstance();
    }

    public boolean isDownLoadClickable() {
        return this.downLoadAppClickable;
    }

    public boolean isFullVideoDownLoadClickable() {
        return this.fullVideoDownLoadClickable;
    }

    public boolean isScreenDownLoadClickable() {
        return this.screenDownLoadClickable;
    }

    public boolean ismIsFirstOpen() {
        return this.firstOpen;
    }

    public AdManager setAppversion(String version) {
        this.appVersion = version;
        return instance;
    }

    public AdManager setChangeCacheAdTime(long changeCacheAdTime2) {
        // Values of 1000 or less are ignored: 500 leaves the current value (3000 by default),
        // while 1500 replaces it.
        if (changeCacheAdTime2 > 1000) {
            this.changeCacheAdTime = changeCacheAdTime2;
        }
        return instance;
    }

    /**
     * Sets only the general download flag; the two-argument overload sets the screen and
     * full-video flags independently of it.
     */
    public AdManager setDownLoadAppClickable(boolean downLoadAppClickable2) {
        this.downLoadAppClickable = downLoadAppClickable2;
        return instance;
    }

    public AdManager setDownLoadAppClickable(boolean screenDownLoadClickable2, boolean fullVideoDownLoadClickable2) {
        this.screenDownLoadClickable = screenDownLoadClickable2;
        this.fullVideoDownLoadClickable = fullVideoDownLoadClickable2;
        return instance;
    }

    public AdManager setLogOn(boolean logOn2) {
        this.logOn = logOn2;
        return instance;
    }
}
