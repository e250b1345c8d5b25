/*
 * Wires the third-party SDKs into the app from one process-wide singleton. setAppConfig must come
 * first: without it initApplication returns silently and initMainActivity only shows a toast.
 * initApplication runs once per Application and sets up HTTP, Unicorn, crash reporting, push, data
 * pick and login, in that order. initMainActivity and initLogPick run from the main activity and
 * read the login state that initLogin set up. destroyMainActivity cancels the launch-guide work
 * that initMainActivity may start.
 */
package app.config;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.velviria.core.share.LaunchManager;
import com.velviria.lamandys.liba_datapick.DataPick;
import com.velviria.lamandys.liba_datapick.d.UserProfile;
import com.velviria.lamandys.liba_datapick.setting.DataPickSetting;
import com.velviria.talvavan.login.core.DefaultMsgClick;
import com.velviria.talvavan.login.core.LoginManager;
import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.velviria.talvavan.login.http.LoginHttpHelper;
import com.velviria.push.core.PushManager;
import com.velviria.push.core.util.PushTokenUtil;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnicornImageLoader;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

import oms.mmc.config.ConfigManager;
import oms.mmc.config.StatisticsHelper;
import oms.mmc.util.ActivityCheckUtil;
import oms.mmc.util.DeviceUtil;
import oms.mmc.util.LogUtil;
import oms.mmc.version.update.VersionUpdateManager;

public class AppInitializer {
    /**
     * True by default, so the share guide shows unless setHandleLaunch(false) is called before
     * initMainActivity.
     */
    private boolean handleLaunch = true;
    /**
     * Stays null until setAppConfig is called; both init entry points check it.
     */
    public AppConfig appConfig;

    private AppInitializer() {
    }

    /**
     * The holder class is loaded on the first getInstance call, so creation is lazy and the
     * class-loading rules make it thread-safe.
     */
    private static class InstanceHolder {
        private static final AppInitializer instance = new AppInitializer();
    }

    public static AppInitializer getInstance() {
        return InstanceHolder.instance;
    }

    public void destroyMainActivity(Activity activity) {
        LaunchManager.getInstance().cancel();
    }

    public void initApplication(Application application) {
        if (appConfig == null) {
            return;
        }
        initHttp(application);
        initQiyu(application);
        initCrashReport(application);
        initPush(application);
        initDataPick(application);
        initLogin(application);
    }

    public void initLogPick(Activity activity) {
        UserProfile.ProfileBuilder mProfileBuilder;
        // Logged-in users are linked by user id and phone and profiled with their details; guests
        // are profiled by device id alone.
        if (LoginManager.getMsgHandler().isLogin()) {
            TalvavanUserInFo info = LoginManager.getMsgHandler().getUserInFo();
            DataPick.getInstance().userLink()
                    .putAppUserId(info.getUserId())
                    .putPhone(info.getPhone())
                    .build().logConvertJson();

            mProfileBuilder = DataPick.getInstance().userAdd()
                    .putAppUserId(info.getUserId())
                    .putPhoneNumber(info.getPhone())
                    .putUserName(info.getNickName())
                    .putUserBirthday(String.valueOf(info.getBirthday()))
                    .putUserGender(String.valueOf(info.getGender()))
                    .putUserMail(info.getEmail());
        } else {
            mProfileBuilder = DataPick.getInstance().userAdd()
                    .putAppUserId(DeviceUtil.getUniqueId(activity));
        }
        // Both branches end by adding the push device token and sending the profile.
        mProfileBuilder.putUserTokenUmeng(PushTokenUtil.getDeviceToken(activity))
                .build().logConvertJson();
    }

    public void initMainActivity(Activity activity, ConfigManager.OnlineDataCallback mListener) {
        if (appConfig == null) {
            Toast.makeText(activity, "请设置应用参数", Toast.LENGTH_LONG).show();
            return;
        }
        // The update check and online config both use appId_V1, so it must be set.
        VersionUpdateManager.getInstance().checkUpdate(activity, appConfig.getAppId_V1(), appConfig.isGm());
        ConfigManager.getInstance().requestOnlineData(activity, appConfig.getAppId_V1(), mListener);
        // The share guide is the only optional step; the upload and activity check always run.
        if (handleLaunch) {
            showShareGuide(activity);
        }
        LoginHttpHelper.uploadInfo(activity);
        ActivityCheckUtil.check(activity);
    }

    /**
     * Guide 1 is loaded and shown straight away. Guide 2 is shown only when its download callback
     * calls showGuide, and a failed or empty download is ignored.
     */
    private void showShareGuide(Activity activity) {
        LaunchManager manager = LaunchManager.getInstance();
        manager.loadData(activity, 1);
        manager.showGuide(activity, 1, appConfig.getHandler());
        manager.loadData(activity, 2, new LaunchManager.DownloadCallback() {
            @Override
            public void downloadFailOrNull() {

            }

            @Override
            public void showGuide() {
                manager.showGuide(activity, 2, appConfig.getHandler());
            }
        });
    }

    private void initPush(Application application) {
        PushManager instance = PushManager.getInstance();
        instance.setCustomerMsgHandler(appConfig.getHandler());
        // Registers with the application context after the custom message handler is set.
        instance.register(application, null);
    }

    private void initCrashReport(Application application) {
        // The crash reporter gets the statistics channel as its app channel; debug builds also
        // mark the device as a development device.
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
        String umengChannel = StatisticsHelper.getUmengChannel(application);
        strategy.setAppChannel(umengChannel);
        CrashReport.initCrashReport(application, appConfig.getBuglyKey(), LogUtil.Debug, strategy);
        if (LogUtil.Debug) {
            CrashReport.setIsDevelopmentDevice(application, true);
        }
    }

    private void initHttp(Application application) {
        // 初始化客户端
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        HttpLoggingInterceptor loggingInterceptor =
                new HttpLoggingInterceptor("[AppHttp][Example]");
        // Request and response bodies are logged only in debug builds.
        loggingInterceptor.setPrintLevel(
                LogUtil.Debug ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        loggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);

        // Read, write and connect each wait at most 15000 ms (15 s); with the retry count set to 0
        // below, a timeout fails the request at once.
        builder.readTimeout(15000L, TimeUnit.MILLISECONDS);
        // 超时时间设置，没有设置超时重试
        builder.writeTimeout(15000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(15000L, TimeUnit.MILLISECONDS);
        builder.cookieJar(new com.lzy.okgo.cookie.a(
                new com.lzy.okgo.cookie.b.b_2(application)));

        // 初始化
        com.lzy.okgo.a.getInstance().init(application)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1)
                .addMMCCommonParams(appConfig.getChannel(), appConfig.getAppId_V1())
                .setRetryCount(0);
    }

    /**
     * 初始化七鱼
     */
    private void initQiyu(Application application) {
        // The sync loader returns null, so Unicorn gets images only through the async loadImage
        // path.
        Unicorn.init(application, appConfig.getQiyuKey(), null, new UnicornImageLoader() {
            @Override
            public Bitmap loadImageSync(String uri, int width, int height) {
                return null;
            }

            @Override
            public void loadImage(String uri, int width, int height, ImageLoaderListener callback) {
                // Glide's SIZE_ORIGINAL is Integer.MIN_VALUE, so a non-positive width or height,
                // such as 0 by 100, loads the image at full size.
                if (width <= 0 || height <= 0) {
                    width = Integer.MIN_VALUE;
                    height = Integer.MIN_VALUE;
                }

                // Glide is bound to the application rather than an activity, so the load is not
                // tied to any screen's lifecycle.
                Glide.with(application)
                        .asBitmap()
                        .load(uri)
                        .into(new SimpleTarget<Bitmap>(width, height) {
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                // Unicorn is told of a failure with a null throwable because Glide
                                // gives no exception here.
                                if (callback != null) {
                                    callback.onLoadFailed(null);
                                }
                            }

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                if (callback != null) {
                                    callback.onLoadComplete(resource);
                                }
                            }
                        });
            }
        });
    }

    /**
     * 初始化第三方数据统计
     *
     * @param application application
     */
    private void initDataPick(Application application) {
        // Needs logPickNum and appId_V1 from the config.
        DataPickSetting.getSetting().init(application, appConfig.getLogPickNum(), appConfig.getAppId_V1());
    }

    /**
     * 初始化登陆
     *
     * @param application application
     */
    private void initLogin(Application application) {
        // The click handler is attached before init runs on the shared message handler.
        LoginManager.getMsgHandler().setMsgClick(new DefaultMsgClick());
        LoginManager.getMsgHandler().init(application);
    }

    /**
     * Must be called before initApplication and initMainActivity, or both skip their work.
     */
    public void setAppConfig(AppConfig config) {
        this.appConfig = config;
    }

    public boolean isHandleLaunch() {
        return handleLaunch;
    }

    public void setHandleLaunch(boolean handleLaunch) {
        this.handleLaunch = handleLaunch;
    }
}
