/*
 * Copies a logged-in user's profile and token into several app-wide singletons and starts order
 * syncing and account binding, or, after logout, wipes those stores, preferences and local tables
 * back to empty values. Both entry points first check `isLogin()`, so calling either in the wrong
 * login state does nothing. The login path continues asynchronously: `DalroZaOrderSync.start`
 * reports to `LoginSyncCallback`, whose success branch requests `syncOrderToUserId` with a
 * `SyncOrderCallback`; that callback's `onFinish` then broadcasts, refreshes the cache and fetches
 * user labels. `checkNameChese` is a separate check that strips listed punctuation and requires at
 * least two characters from CJK-related Unicode blocks.
 */
package com.velviria.fengshui.pass.utils;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.talvavan.mingdeng.MingDengManager;
import com.talvavan.mingdeng.model.UserData;
import com.talvavan.pay.ApiCallback;
import com.talvavan.pay.api.PayApi;
import com.velviria.base.http.HttpCallback;
import com.velviria.base.http.error.HttpError;
import com.velviria.cangbaoge.db.CangBaoGeDbManager;
import com.velviria.cangbaoge.helper.AppConfig;
import com.velviria.cangbaoge.helper.BroadcastUtils;
import com.velviria.fengshui.lib_base.utils.PreferencesUtils;
import com.velviria.fengshui.pass.module.order.OrderMapUtils;
import com.velviria.fengshui.pass.order.request.DataUploader;
import com.velviria.lib.jieyizhuanqu.bridge.JieYiSyncListener;
import com.velviria.lib.jieyizhuanqu.model.JieYiManager;
import com.velviria.lib.jieyizhuanqu.net.OrderFacade;
import com.velviria.talvavan.login.core.LoginManager;
import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.velviria.talvavan.plugin.talvavan_database.data.dao.PersonDao;
import com.velviria.talvavan.plugin.talvavan_database.data.dao.RecordDao;

import dalroza.DalroZaDataCache;
import dalroza.DalroZaOrderSync;
import dalroza.DalroZaOrderSync.OrderSyncCallback;
import dalroza.DalroZaRequestClient;
import dalroza.UserInfoManager;
import dalroza.UserLabelManager;

import org.json.JSONObject;

import java.lang.Character.UnicodeBlock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginDataHelper {
    /**
     * Tests the character's Unicode block rather than a code range, so CJK punctuation, general
     * punctuation and half-width/full-width forms pass as well as ideographs.
     */
    private static boolean isCjkChar(char c) {
        UnicodeBlock ub = UnicodeBlock.of(c);
        return ((ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS)
                || (ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS)
                || (ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A)
                || (ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B)
                || (ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION)
                || (ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) || (ub == UnicodeBlock.GENERAL_PUNCTUATION));
    }

    /**
     * Returns true only when, after punctuation stripping and trimming, at least two characters
     * remain and every one passes isCjkChar; for example "张，三" loses the full-width comma and
     * becomes "张三", which is true, while "张a" is false. A null name throws from matcher().
     */
    public static boolean checkNameChese(String name) {
        // Inside the class, ",-." is a range from ',' to '.', covering the comma, hyphen and full
        // stop; the pattern is compiled on every call.
        Pattern p = Pattern.compile(
                "[?,-.。；，;'\\[\\]{}~!@#$%^&*()_+|\\-\\\\~！@#￥%……&*（）——+|、]");
        Matcher m = p.matcher(name);
        name = m.replaceAll("").trim();
        char[] ch = name.toCharArray();
        // Length is checked after stripping, so "——张" shrinks to "张" and fails.
        if (name.length() < 2) {
            return false;
        }
        boolean result = true;
        for (int i = 0; i < name.length(); i++) {
            char c = ch[i];
            if (!isCjkChar(c)) {
                result = false;
                break;
            }
        }
        return result;
    }
    /**
     * Only acts while logged in; numeric profile getters are stored as text through
     * String.valueOf.
     */
    public static void setLoginData(Context mContext, LoginManager loginManager) {
        if (loginManager.isLogin()) {
            TalvavanUserInFo userInFo = loginManager.getUserInFo();
            UserInfoManager mUserInfoManager =
                    UserInfoManager.getInstance();
            mUserInfoManager.setUserid(userInFo.getUserId());
            mUserInfoManager.setUserNickName(userInFo.getNickName());
            mUserInfoManager.setBirthday(String.valueOf(userInFo.getBirthday()));
            mUserInfoManager.setCountry(userInFo.getRegion());
            mUserInfoManager.setEmail(userInFo.getEmail());
            mUserInfoManager.setAvatar(userInFo.getAvatar());
            mUserInfoManager.setMarriageStatus(String.valueOf(userInFo.getMarried()));
            mUserInfoManager.setMobilePhone(userInFo.getPhone());
            mUserInfoManager.setSex(String.valueOf(userInFo.getGender()));
            mUserInfoManager.setWorkStatus(String.valueOf(userInFo.getWorkStatus()));
            mUserInfoManager.setScore(String.valueOf(userInFo.getScore()));
            AppConfig appConfig = AppConfig.getInstance(mContext);
            String accessToken = loginManager.getToken();
            // A null or empty token is stored as "".
            if (TextUtils.isEmpty(accessToken)) {
                appConfig.setAccessToken("");
            } else {
                appConfig.setAccessToken(accessToken);
            }
            appConfig.setUserId(loginManager.getUserId());
            appConfig.setLogin(true);
            // This broadcast goes out before any of the sync requests below are started.
            BroadcastUtils.sendGoCangBaoGeBroadcast(mContext);
            // The cache is handed to LoginSyncCallback so the follow-up steps after the order sync
            // can notify it and bind user labels to it.
            final DalroZaDataCache dalroZaDataCache = DalroZaDataCache.getInstance(mContext);
            //同步订单
            DalroZaOrderSync.getInstance(mContext).start(userInFo.getUserId(), "", new LoginSyncCallback(mContext, userInFo, dalroZaDataCache));
            //本地 上一次刷新 时间置为0
            PreferenceManager.getDefaultSharedPreferences(mContext)
                    .edit().putLong("mmc_pbck_last", 0).apply();
            // Runs after the refresh-time preference is reset to 0 above.
            DataUploader.handleDataUpload(mContext);
            // Both calls pass null listeners, so their results are not observed here.
            OrderFacade.getInstant().requestSyncUserId(null);
            OrderFacade.getInstant().requestV3SyncOrderInfo((JieYiSyncListener) null);
            //用户绑定
            PayApi.reqBindAccount(mContext, "BindAccount", loginManager.getUserId(), new ApiCallback<Boolean>() {
                // The binding result is ignored; login setup does not wait on it.
                @Override
                public void onCallBack(Boolean data) {
                }
            });
            // Vip is always false here; setUserData is called before syncOrder so the sync runs
            // with this user's data.
            UserData userData=new UserData();
            userData.setHead(userInFo.getAvatar());
            userData.setName(userInFo.getNickName());
            userData.setUserId(userInFo.getUserId());
            userData.setVip(false);
            MingDengManager.getInstance().setUserData(userData);
            MingDengManager.getInstance().syncOrder(mContext);
        }

    }

    /**
     * Only acts while logged out, clearing the order map, the SettingPrefs flags, user info, the
     * shop payment cache, AppConfig credentials and the person and record tables.
     */
    public static void setLoginOutData(Context mContext, LoginManager loginManager) {
        if (!loginManager.isLogin()) {
            OrderMapUtils.deleteAll(mContext.getApplicationContext());
            //修改个人风水绑定
            SettingPrefs.setHasBindFengshui(mContext, false);
            SettingPrefs.setOrderSyncSuccess(mContext, false);
            SettingPrefs.setBindHouseTypeSuccess(mContext, false);
            SettingPrefs.setHasUploadDirecteRecord(mContext, false);
            UserInfoManager userInfoManager = UserInfoManager.getInstance();
            userInfoManager.logout();
            sendLogoutBroadcast(mContext);
            CangBaoGeDbManager.getInstance(mContext).cleanShengPinPayCache();
            AppConfig.getInstance(mContext).setAccessToken("");
            // setUserId returns the config, so setVip chains onto the same instance.
            AppConfig.getInstance(mContext).setUserId("").setVip(false);
            AppConfig.getInstance(mContext).setLogin(false);
            PreferenceManager.getDefaultSharedPreferences(mContext)
                    .edit().putLong("mmc_pbck_last", 0).apply();
            LoginManager.getMsgHandler().logout(mContext);
            PersonDao.getInstance(mContext).deleteAll();
            RecordDao.getInstance(mContext).deleteAll();
            // Clearing the default person comes before the broadcast below, so receivers see no
            // default person.
            PreferencesUtils.setDefaultPersonId(mContext, null);
            mContext.sendBroadcast(new Intent("oms.mmc.fortunetelling.fate.baziyunshi.action.change.bazi"));
            // commit() writes synchronously, unlike the apply() calls used for the refresh time.
            PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString("KEY_PERSON","").commit();
            JieYiManager.getInstant().notifyJieYiDataChanged();
            // Empty strings mirror the fields filled at login, so the shared manager holds no user
            // identity.
            UserData userData=new UserData();
            userData.setHead("");
            userData.setName("");
            userData.setUserId("");
            userData.setVip(false);
            MingDengManager.getInstance().setUserData(userData);
            RecordDao.getInstance(mContext).deleteAll();
        }

    }

    /**
     * Action and extra key are the same string; this is sent after logout and also from
     * SyncOrderCallback.onFinish once a login order sync ends.
     */
    static void sendLogoutBroadcast(Context context){
        Intent intent = new Intent();
        intent.setAction("talvavan_fslp_dade");
        intent.putExtra("talvavan_fslp_dade", true);
        context.sendBroadcast(intent);
    }


    /**
     * Receives the result of DalroZaOrderSync.start and carries the context, user info and cache
     * that the follow-up HTTP step needs.
     */
    static class LoginSyncCallback implements OrderSyncCallback {
        final  Context context;
        final TalvavanUserInFo userInfo;
        final DalroZaDataCache dalroZaDataCache;

        LoginSyncCallback(Context context, TalvavanUserInFo userInfo, DalroZaDataCache dalroZaDataCache) {
            this.context = context;
            this.userInfo = userInfo;
            this.dalroZaDataCache = dalroZaDataCache;
        }

        /**
         * No data means no follow-up sync, broadcast or label fetch.
         */
        @Override
        public void noData() {

        }

        @Override
        public void onPayBack(boolean isSuccess) {
            // Only a successful sync triggers syncOrderToUserId; on failure the chain stops here.
            if (isSuccess){
                DalroZaRequestClient.getInstance(context)
                        .syncOrderToUserId(userInfo.getUserId(),"",new SyncOrderCallback(LoginSyncCallback.this),"");
            }

        }

        /**
         * Holds the outer callback explicitly to reach its context and cache when the request
         * ends.
         */
        class SyncOrderCallback extends HttpCallback<JSONObject> {
            final LoginSyncCallback loginSyncCallback;
            SyncOrderCallback(LoginSyncCallback loginSyncCallback) {
                this.loginSyncCallback = loginSyncCallback;
            }

            @Override
            public void onError(HttpError httpError) {
                super.onError(httpError);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                //订单同步结束后，再发广播
                sendLogoutBroadcast(loginSyncCallback.context);
                // The cache is notified before the label fetch, which receives the same cache.
                loginSyncCallback.dalroZaDataCache.notifyUpdate();
                UserLabelManager
                        .getInstance()
                        .getAllUserLabelInfoFromNetAndBindDalroZaWithOutDialog(
                                loginSyncCallback.context,
                                loginSyncCallback.dalroZaDataCache);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
            }
        }
    }

}
