/*
 * Pushes locally stored data to the server, driven by completion flags kept in SettingPrefs.
 * handleDataUpload uploads house-owner persons on a pool thread and starts the record recovery
 * upload. It then binds the account once both uploads are flagged, polling every five seconds
 * while they are not, and finally syncs orders and the house-type binding. handleUpPersons filters
 * persons, builds a contacts JSON array and sets the upload flag on success or when nothing
 * remains. getLongTime and getNeedTime convert between epoch milliseconds and the yyyyMMddHHmmss
 * text used for birthdays.
 */
package com.velviria.fengshui.pass.order.request;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.velviria.fengshui.pass.order.record.FengShuiRecordUploader;
import com.velviria.fengshui.pass.utils.SettingPrefs;
import com.velviria.talvavan.login.core.LoginManager;
import com.velviria.talvavan.login.utils.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import oms.mmc.pay.callback.ResultCallback;
import oms.mmc.user.PersonManager;
import oms.mmc.user.PersonMap;
import oms.mmc.utils.AppPropertyUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataUploader {

    /**
     * Lets a running task finish for up to two seconds, then forces shutdown; an interrupted or
     * failed wait also forces it.
     */
    private static void shutdownExecutor(ScheduledExecutorService executor) {
        if (executor != null) {
            executor.shutdown();
            try {
                if (!executor.awaitTermination(2, TimeUnit.SECONDS)) {
                    executor.shutdownNow();
                }
            } catch (Exception e) {
                executor.shutdownNow();
            }
        }
    }

    /**
     * A parse failure returns the current time instead of throwing, so callers cannot tell a bad
     * string from now.
     */
    public static long getLongTime(String time) {
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe, with
        // the pool thread that formats birthdays.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        try {
            return sdf.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return System.currentTimeMillis();
    }

    public static String getNeedTime(long date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        Date d = new Date(date);
        return sdf.format(d);
    }

    public static void handleDataUpload(final Context context) {
        // Both flags are read once here, while the scheduled task below rereads them because the
        // uploads finish later.
        final boolean zhaizhuUp = SettingPrefs.isUploadZhaizhu(context);// 宅主是否成功上传成功标识
        final boolean fengShuiRecordUp = SettingPrefs.isUploadFengShuiRecord(context);// 风水记录是否上传成功标识
        if (!zhaizhuUp) {
            //防止阻塞UI线程，用AsyncTask异步创建
            try {
                // execute can throw when the pool rejects the task; that is swallowed and the flag
                // stays false, so the next call retries.
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        handleUpPersons(context, null);
                    }
                });
            } catch (Exception e) {
            }
        }
        if (!fengShuiRecordUp) {
            FengShuiRecordUploader.updateRecordByRecovery(context);
        }

        //绑定信息数据是否已经绑定
        final boolean bind = SettingPrefs.isBindFengshui(context);
        final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        if (!bind) {
            LoginManager msgHandler = LoginManager.getMsgHandler();
            // Binds at once only when both uploads were already flagged and the user is logged in;
            // otherwise it falls to polling.
            if (zhaizhuUp && fengShuiRecordUp && msgHandler.isLogin()) {
                FengShuiRequests.reqBind(context, new ResultCallback<Boolean>() {
                    @Override
                    public void onCallBack(Boolean value) {
                        // The bind flag is stored only for a true result while the context is not
                        // finishing, so a failed bind runs again on a later call.
                        if (value && !AppPropertyUtils.isFinishing(context)) {
                            SettingPrefs.setHasBindFengshui(context, true);
                        }
                    }

                });

            } else {
                if (msgHandler.isLogin()) {
                    // First runs after five seconds and then every five seconds, requesting a bind
                    // once both flags are set; a successful bind stops the executor.
                    executor.scheduleAtFixedRate(new Runnable() {
                        @Override
                        public void run() {
                            // Polling stops as soon as the context is finishing, so the task does
                            // not keep running after its screen.
                            if (AppPropertyUtils.isFinishing(context)) {
                                shutdownExecutor(executor);
                                return;
                            }
                            boolean zhuUp = SettingPrefs.isUploadZhaizhu(context);
                            boolean fengUp = SettingPrefs.isUploadFengShuiRecord(context);
                            if (fengUp && zhuUp) {
                                FengShuiRequests.reqBind(context, new ResultCallback<Boolean>() {
                                    @Override
                                    public void onCallBack(Boolean value) {
                                        if (value && !AppPropertyUtils.isFinishing(context)) {
                                            SettingPrefs.setHasBindFengshui(context, true);
                                            shutdownExecutor(executor);
                                        }
                                    }

                                });
                            }
                        }
                    }, 5, 5, TimeUnit.SECONDS);
                }
            }
        }

        //是否已经提交到服务端，
        boolean syncOrderSuccess = SettingPrefs.isSyncOrderSuccess(context);
        //把用户的订单同步到服务端
        if (!syncOrderSuccess) {
            LoginManager msgHandler = LoginManager.getMsgHandler();
            if (msgHandler.isLogin()) {
                // The order sync is tied to the logged-in user's id.
                String mBelongToUserId = msgHandler.getUserId();
                FengShuiRequests.requestSyncOrder(context, null, mBelongToUserId);
            }
        }
        // Runs on every call, whatever the flags above say.
        FengShuiRecordUploader.upDirecteLoad(context, null);

        // Needs only a non-empty token, not the isLogin check used for the other requests.
        if (!SettingPrefs.isBindHouseTypeSuccess(context)) {
            if (!TextUtils.isEmpty(LoginManager.getMsgHandler().getToken())) {
                FengShuiRequests.requestHouseRecordBind(context);
            }
        }
    }


    /**
     * 上传宅主资料
     */
    public static void handleUpPersons(final Context context, final ResultCallback<Boolean> callback) {
        // The callback below keeps the application context rather than the caller's context.
        final Context appContext = context.getApplicationContext();
        //本地宅主资料
        List<PersonMap> personMapList = PersonManager.getPersons(appContext);
        // A null or empty list counts as nothing to upload: the else branch sets the flag and
        // reports true.
        if (personMapList != null && personMapList.size() > 0) {
            ListIterator<PersonMap> listIterator = personMapList.listIterator();
            while (listIterator.hasNext()) {
                PersonMap personMap = listIterator.next();
                // Keeps only persons marked as entered through the compass and drops example
                // persons; ListIterator.remove edits the list while it is being walked.
                if (!personMap.getBoolean("new_person_is_luopan", false) || personMap.getBoolean("person_example", false))
                    //移除不是罗盘录入的宅主资料、移除示例宅主
                    listIterator.remove();
            }

            // If filtering removed everyone, the upload is marked done without a request.
            if (personMapList.size() <= 0) {
                SettingPrefs.setHasUploadZhaizhu(appContext, true);
                if (callback != null) callback.onCallBack(true);
                return;
            }

            try {
                JSONArray array = new JSONArray();
                for (int i = 0; i < personMapList.size(); i++) {
                    PersonMap person = personMapList.get(i);
                    JSONObject object = new JSONObject();
                    object.put("name", person.getName());
                    boolean isNewPerson = person.getBoolean("new_person", false);
                    //新增宅主 性别与index 相同（0,1）
                    //编辑宅主 性别与index 相反
                    int gender = isNewPerson ? person.getGender() : person.getGender() == 0 ? 1 : 0;
                    object.put("gender", gender);
                    //yyyyMMddHHmmss
                    String time = getNeedTime(person.getDateTime());
                    object.put("birthday", time);
                    // Type 0 is sent as "solar"; every other value is sent as "lunar".
                    object.put("calendar_type", person.getType() == 0 ? "solar" : "lunar");
                    object.put("default_hour", "no");
                    object.put("time_zone_diff", TimeUtils.getTimezoneOffset());
                    //暂无增加支付订单
                    object.put("services", new JSONArray());
                    array.put(object);
                }
                JSONObject params = new JSONObject();
                params.put("contacts", array);
                // The flag is set only on a true result, while the caller's callback gets the
                // result either way.
                FengShuiRequests.requpPersons(appContext, params, new ResultCallback<Boolean>() {
                    @Override
                    public void onCallBack(Boolean value) {
                        if (value) {
                            SettingPrefs.setHasUploadZhaizhu(appContext, true);
                        }
                        if (callback != null) {
                            callback.onCallBack(value);
                        }
                    }
                });
            } catch (JSONException e) {
                // A JSONException ends the method with no flag change and no callback, so a
                // waiting caller is never notified.
                e.printStackTrace();
            }
        } else {
            SettingPrefs.setHasUploadZhaizhu(appContext, true);
            if (callback != null) callback.onCallBack(true);
        }
    }

}
