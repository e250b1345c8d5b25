/*
 * Holds app-wide settings in one lazily created instance plus a few static flags that any code can
 * read without an instance. Some setters only change memory, while setUserName, setSecret,
 * setAccessToken, setShopChannel and setHttpVersion also persist the value through AppPrefs with
 * the context captured when the instance was first built. setLoginStatusAndUserId works the other
 * way round: it writes login state only to AppPrefs and leaves the in-memory loggedIn and userId
 * fields untouched. GoodsApiClient reads the channel, app id and Debug flag from here.
 */
package com.velviria.cangbaoge.helper;

import android.content.Context;

import com.velviria.cangbaoge.listener.CangBaoGeClick;
import com.velviria.cangbaoge.model.bean.ShengPinPayPoint;

import java.util.List;

public class AppConfig {
    /**
     * Static, so setIsQiFuTai called on any instance changes the flag for every reader; it stays
     * false until that call.
     */
    public static boolean IS_QIFUTAI = false;
    private static AppConfig instance;
    /**
     * Static copy kept in step with the productId field by setProductId, so code with no instance
     * can read it; it is null until setProductId runs.
     */
    public static String PRODUCTID;
    private String userName;
    private String secret;
    private String accessToken;
    private String httpVersion;
    private boolean vip;
    private boolean gm;
    private boolean hideVip = false;

    private String shopChannel;
    private String appId;
    private List<ShengPinPayPoint> shengPinPayPointList;
    /**
     * Read by GoodsApiClient on each request to choose its host, and once when that class loads to
     * fix DA_XIAN_LIST, so changing it later does not change that URL.
     */
    public static boolean Debug = false;
    public boolean isShowGongQingDaoJiaBuyBtn = false;
    /**
     * The context from the first getInstance call; the persisting setters pass it to AppPrefs.
     */
    private Context context;
    private String channel;
    private String productId;
    private String userId;
    private boolean loggedIn;
    private CangBaoGeClick cangBaoGeClick;

    public String getLingjiUserId() {
        return lingjiUserId;
    }

    public void setLingjiUserId(String lingjiUserId) {
        this.lingjiUserId = lingjiUserId;
    }

    private String lingjiUserId;

    public CangBaoGeClick getCangBaoGeClick() {
        return cangBaoGeClick;
    }

    public void setCangBaoGeClick(CangBaoGeClick cangBaoGeClick) {
        this.cangBaoGeClick = cangBaoGeClick;
    }

    /**
     * Writes both the static PRODUCTID and the instance field so the two reads never differ.
     */
    public void setProductId(String productId) {
        PRODUCTID = productId;
        this.productId = productId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getProductId() {
        return productId;
    }

    public String getUserId() {
        return userId;
    }

    public AppConfig setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public AppConfig(Context context) {
        this.context = context;
    }

    /**
     * Lazy singleton without locking: only the first call's context is kept, and later calls
     * return the existing instance whatever context they pass.
     */
    public static AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfig(context);
            instance.context = context;
        }
        return instance;
    }

    public void setIsQiFuTai(boolean isQiFuTai) {
        IS_QIFUTAI = isQiFuTai;
    }

    public boolean isVip() {
        return vip;
    }

    /**
     * Returns this so calls can be chained, as setUserId and setHideVip also allow.
     */
    public AppConfig setVip(boolean vip) {
        this.vip = vip;
        return this;
    }

    public boolean isLogin() {
        return loggedIn;
    }

    public void setLogin(boolean login) {
        this.loggedIn = login;
    }

    /**
     * The field has no getter here, so AppPrefs holds the copy other code can read; the same
     * applies to the next four setters.
     */
    public void setUserName(String userName) {
        this.userName = userName;
        AppPrefs.setHostUserName(context, userName);
    }

    public void setSecret(String secret) {
        this.secret = secret;
        AppPrefs.setHostSecret(context, secret);
    }

    /**
     * GoodsApiClient reads the token back from AppPrefs, not from this field, so this persisting
     * write is what reaches its request headers.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        AppPrefs.setAccessToken(context, accessToken);
    }

    public void setShopChannel(String shopChannel) {
        this.shopChannel = shopChannel;
        AppPrefs.setShopChannel(context, shopChannel);
    }

    public void setHttpVersion(String httpVersion) {
        this.httpVersion = httpVersion;
        AppPrefs.setHttpVersion(context, httpVersion);
    }

    public void setGm(boolean gm) {
        this.gm = gm;
    }

    public boolean isGm() {
        return gm;
    }

    public AppConfig setHideVip(boolean hideVip) {
        this.hideVip = hideVip;
        return this;
    }

    public boolean isHideVip() {
        return hideVip;
    }

    /**
     * Assigns the static Debug through an instance, so the change is global.
     */
    public void setDebug(boolean Debug) {
        this.Debug = Debug;
    }

    public void setIsShowGongQingDaoJiaBtn(boolean isShowGongQingDaoJiaBuyBtn) {
        this.isShowGongQingDaoJiaBuyBtn = isShowGongQingDaoJiaBuyBtn;
    }

    public boolean getIsShowGongQingDaoJiaBtn() {
        return this.isShowGongQingDaoJiaBuyBtn;
    }

    public void setmShengPinPayPointList(List<ShengPinPayPoint> shengPinPayPointList) {
        this.shengPinPayPointList = shengPinPayPointList;
    }

    public List<ShengPinPayPoint> getmShengPinPayPointList() {
        return this.shengPinPayPointList;
    }

    /**
     * Writes only to AppPrefs with the passed context; isLogin() and getUserId() keep returning
     * the in-memory values set by setLogin and setUserId.
     */
    public void setLoginStatusAndUserId(Context context, boolean isLogin, String loginUserId) {
        if (isLogin) {
            AppPrefs.setIsLogin(context);
        } else {
            AppPrefs.setIsLogout(context);
        }
        // A null or empty id clears the stored user id instead of saving an empty one.
        if (loginUserId == null || loginUserId.isEmpty()) {
            AppPrefs.cleanLoginUserId(context);
        } else {
            AppPrefs.setLoginUserId(context, loginUserId);
        }
    }
}
