/*
 * Turns locally stored orders and older direction records into FengShuiRecordModel lists and sends
 * them through FengShuiRequests. Two SettingPrefs flags record which one-time uploads are
 * finished. upDirecteLoad is the entry point. When neither flag is set, it syncs orders and then
 * uploads order records, and three seconds later it fetches server records and re-sends them as
 * directe records. When only the fengshui flag is set, it builds the directe payload from
 * OrderWrapper rows instead. Paid orders expand into one record per chosen direction, while unpaid
 * ones become a single "empty" record; single-record uploads use the non-list request.
 */
package com.velviria.fengshui.pass.order.record;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.listener.ResultCallback;
import com.velviria.fengshui.pass.module.order.OrderSyncManager;
import com.velviria.fengshui.pass.order.pay.FengShuiOrderHelper;
import com.velviria.fengshui.pass.order.request.DataCallback;
import com.velviria.fengshui.pass.order.request.FengShuiRequests;
import com.velviria.fengshui.pass.order.request.JsonUtils;
import com.velviria.fengshui.pass.utils.SettingPrefs;
import com.velviria.talvavan.plugin.talvavan_database.data.dao.OrderWrapperDao;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.OrderWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import mlxy.utils.LogUtil;
import oms.mmc.order.OrderMap;
import oms.mmc.order.OrderMapUtils;
import oms.mmc.pay.callback.PayCallback;

import org.json.JSONArray;
import org.json.JSONObject;

// 风水记录的上传，主要是保存到服务器上去
public class FengShuiRecordUploader {

    // 针对记录信息的获取，不管是否支付，都添加一条
    private static void addRecord(OrderMap orderMap, List<FengShuiRecordModel> recordList,
                                  String key, String orderId) {
        // Every record built from the same order shares its note, order number and extend info;
        // only the service differs. For example, item code 5 gives four records that differ only
        // in direction. deviceId, userId and id stay unset.
        FengShuiRecordModel fengShuiRecordModel = new FengShuiRecordModel();
        String note = orderMap.getString("OrderMap_key_order_note", "");
        fengShuiRecordModel.setNote(note);
        fengShuiRecordModel.setOrderSn(orderId);
        fengShuiRecordModel.setExtendInfo(buildExtendInfo(orderMap));
        fengShuiRecordModel.setService(key);
        recordList.add(fengShuiRecordModel);
    }

    // 按订单项添加对应方位的记录
    private static void addOrderItemRecords(OrderMap order, List<FengShuiRecordModel> list,
                                            String orderSn) {
        // Codes 1 to 4 pick one pair of direction indexes, (2k-2, 2k-1). Codes 5 to 10 pick two
        // pairs, 11 to 14 pick three, and 15 picks all eight. For example, 9 gives indexes 2, 3, 6
        // and 7, which is four records. Any other value, including the default 0, adds nothing.
        int orderItem = order.getInt("OrderMap_key_order_item", 0);
        switch (orderItem) {
            case 1:
                addPairRecords(order, list, orderSn, 0, 1);
                break;
            case 2:
                addPairRecords(order, list, orderSn, 2, 3);
                break;
            case 3:
                addPairRecords(order, list, orderSn, 4, 5);
                break;
            case 4:
                addPairRecords(order, list, orderSn, 6, 7);
                break;
            case 5:
                addQuadRecords(order, list, orderSn, 0, 1, 2, 3);
                break;
            case 6:
                addQuadRecords(order, list, orderSn, 0, 1, 4, 5);
                break;
            case 7:
                addQuadRecords(order, list, orderSn, 0, 1, 6, 7);
                break;
            case 8:
                addQuadRecords(order, list, orderSn, 2, 3, 4, 5);
                break;
            case 9:
                addQuadRecords(order, list, orderSn, 2, 3, 6, 7);
                break;
            case 10:
                addQuadRecords(order, list, orderSn, 4, 5, 6, 7);
                break;
            case 11:
                addSixRecords(order, list, orderSn, 0, 1, 2, 3, 4, 5);
                break;
            case 12:
                addSixRecords(order, list, orderSn, 0, 1, 2, 3, 6, 7);
                break;
            case 13:
                addSixRecords(order, list, orderSn, 0, 1, 4, 5, 6, 7);
                break;
            case 14:
                addSixRecords(order, list, orderSn, 2, 3, 4, 5, 6, 7);
                break;
            case 15:
                addAllDirectionRecords(order, list, orderSn);
                break;
        }
    }

    private static void addAllDirectionRecords(OrderMap order, List<FengShuiRecordModel> list,
                                               String orderSn) {
        // Indexes 0 through 7 are added in order, giving eight records.
        for (int i = 0; i < 8; i++) {
            addRecord(order, list, FengShuiOrderHelper.getFangWei(i), orderSn);
        }
    }

    private static void addPairRecords(OrderMap order, List<FengShuiRecordModel> list, String orderSn,
                                       int f0, int f1) {
        // Each pass starts from f0 and overrides it for i == 1, so records come out in argument
        // order. The quad and six variants below follow the same scheme.
        for (int i = 0; i < 2; i++) {
            String fangWei = FengShuiOrderHelper.getFangWei(f0);
            if (i == 1) {
                fangWei = FengShuiOrderHelper.getFangWei(f1);
            }
            addRecord(order, list, fangWei, orderSn);
        }
    }

    private static void addQuadRecords(OrderMap order, List<FengShuiRecordModel> list, String orderSn,
                                       int f0, int f1, int f2, int f3) {
        for (int i = 0; i < 4; i++) {
            String fangWei = FengShuiOrderHelper.getFangWei(f0);
            if (i == 1) {
                fangWei = FengShuiOrderHelper.getFangWei(f1);
            } else if (i == 2) {
                fangWei = FengShuiOrderHelper.getFangWei(f2);
            } else if (i == 3) {
                fangWei = FengShuiOrderHelper.getFangWei(f3);
            }
            addRecord(order, list, fangWei, orderSn);
        }
    }

    private static void addSixRecords(OrderMap order, List<FengShuiRecordModel> list, String orderSn,
                                      int f0, int f1, int f2, int f3,
                                      int f4, int f5) {
        for (int i = 0; i < 6; i++) {
            String fangWei = FengShuiOrderHelper.getFangWei(f0);
            if (i == 1) {
                fangWei = FengShuiOrderHelper.getFangWei(f1);
            } else if (i == 2) {
                fangWei = FengShuiOrderHelper.getFangWei(f2);
            } else if (i == 3) {
                fangWei = FengShuiOrderHelper.getFangWei(f3);
            } else if (i == 4) {
                fangWei = FengShuiOrderHelper.getFangWei(f4);
            } else if (i == 5) {
                fangWei = FengShuiOrderHelper.getFangWei(f5);
            }
            addRecord(order, list, fangWei, orderSn);
        }
    }

    // extend的信息
    private static FengShuiRecordModel.ExtendInfoModel buildExtendInfo(OrderMap order) {
        FengShuiRecordModel.ExtendInfoModel extendInfo = new FengShuiRecordModel.ExtendInfoModel();
        // Floor before the cast rounds negatives down: -0.3 becomes -1, where a plain cast would
        // give 0. A missing key gives 0.
        extendInfo.setDeg((int) Math.floor(order.getFloat("OrderMap_key_order_deg", 0)));
        // A missing direction key passes "" to changeFangWei.
        extendInfo.setFw(FengShuiOrderHelper.changeFangWei(order.getString("OrderMap_key_order_fw", "")));
        return extendInfo;
    }

    // 上传老的信息
    private static void uploadLegacyRecords(final Context context, final ResultCallback callback) {
        // Fetches the records already on the server and re-sends each one with a note as a directe
        // record.
        FengShuiRequests.requestGetRecord(context, new DataCallback<List<FengShuiRecordModel>>() {
            @Override
            public void onSuccess(List<FengShuiRecordModel> t) {
                JSONArray jsonArray = new JSONArray();
                // The catch sits outside the loop, so an exception stops the conversion. Objects
                // added before it are still sent below.
                try {
                    for (int i = 0; i < t.size(); i++) {
                        FengShuiRecordModel model = t.get(i);
                        int degrees = model.getExtendInfo().getDeg();
                        String house_name = model.getNote();
                        if (TextUtils.isEmpty(house_name)) {
                            continue;
                        }

                        if (TextUtils.isEmpty(house_name)) {
                            continue;
                        }

                        JSONObject object = new JSONObject();
                        // Both degree fields get the same whole-degree value taken from extend
                        // info.
                        object.put("degrees", degrees);
                        object.put("precise_degrees", degrees);
                        object.put("house_name", house_name);
                        jsonArray.put(object);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.d("旧联系人信息转换失败：");
                }
                LogUtil.d("旧联系人信息：" + jsonArray);
                // The request is sent even when every record was skipped and the array is empty.
                FengShuiRequests.requestDirecteRecords(context, jsonArray.toString(), callback);
            }

            @Override
            public void onEmpty() {
                if (callback != null) {
                    callback.onFailure();
                }
                // An empty server response marks the directe upload as done, so later
                // upDirecteLoad calls skip it. The callback still gets onFailure. onFail leaves
                // the flag unset, so that case is tried again.
                SettingPrefs.setHasUploadDirecteRecord(context, true);
                LogUtil.d("旧联系人信息转换失败：");
            }

            @Override
            public void onFail() {
                if (callback != null) {
                    callback.onFailure();
                }
                LogUtil.d("旧联系人信息转换失败：");
            }
        });
    }

    // 上传本地订单记录
    private static void uploadOrderRecords(Context context, PayCallback<Boolean> callback) {
        // An Activity is swapped for its application context, and that context is what reaches the
        // async upload path.
        Context appContext = context instanceof Activity ? context.getApplicationContext() : context;
        List<OrderMap> orderMapList = OrderMapUtils
                .getOrderMapListByAppId(appContext, appContext.getString(R.string.fslp_app_id));
        // With no orders, the record upload is marked done and true is reported without any
        // request.
        if (orderMapList == null || orderMapList.size() == 0) {
            SettingPrefs.setHasUploadFengShuiRecord(appContext, true);
            if (callback != null) {
                callback.onCallBack(true);
            }
            return;
        }

        List<FengShuiRecordModel> recordList = new ArrayList<>();
        for (OrderMap order : orderMapList) {
            // 针对没有note的信息，我们认为是没有用的，不要罗唆
            String note = order.getString("OrderMap_key_order_note", null);
            if (TextUtils.isEmpty(note)) {
                continue;
            }

            // An order that isn't payable becomes one record with service "empty" and order number
            // "".
            boolean isChange = order.getBoolean("OrderMap_key_order_payable", false);
            if (!isChange) {
                addRecord(order, recordList, FengShuiRecordModel.DEFAULT_SERVIE, "");
                continue;
            }

            // Falls back to the map's order id when no order_sn key is stored.
            String orderSn = order.getString("OrderMap_key_order_sn", order.getOrderId());
            addOrderItemRecords(order, recordList, orderSn);
        }

        // When every order was skipped, the upload is likewise marked done without a request.
        if (recordList.size() == 0) {
            SettingPrefs.setHasUploadFengShuiRecord(appContext, true);
            if (callback != null) {
                callback.onCallBack(true);
            }
            return;
        }

        // isUpload is true, so the list endpoint is used, and its result decides whether the flag
        // is set.
        uploadRecordList(appContext, recordList, true, callback);
    }

    /**
     * 上传记录信息数据
     *
     * @param context      上下文
     * @param recordList   数据
     * @param isUpload     是否以列表方式上传并更新本地记录数据库
     * @param payCallback  回调
     */
    private static void uploadRecordList(Context context, List<FengShuiRecordModel> recordList,
                                         boolean isUpload, PayCallback<Boolean> payCallback) {
        // Records are serialized with the shared Gson and parsed back into a JSONArray under
        // "records", the same shape as FengShuiRecordListModel. An exception here is only printed,
        // and no request or callback follows.
        String string = JsonUtils.getGson().toJson(recordList);
        try {
            JSONArray jsonArray = new JSONArray(string);
            JSONObject object = new JSONObject();
            object.put("records", jsonArray);
            final List<FengShuiRecordModel> finalRecordsList = recordList;

            // 上传接口请求
            upload(context, object, isUpload, payCallback, finalRecordsList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传记录信息数据
     *
     * @param appContext        上下文
     * @param object            记录Json数据
     * @param isUpload          是否以列表方式上传并更新本地记录数据库
     * @param callback          回调
     * @param finalRecordsList  上传的记录列表
     */
    public static void upload(final Context appContext, JSONObject object, boolean isUpload,
            final PayCallback<Boolean> callback, final List<FengShuiRecordModel> finalRecordsList) {
        // 传数据包
        if (isUpload) {
            // The flag is set only on a true result. updateRecordDatabase runs in both cases, and
            // then the caller's callback gets the result.
            FengShuiRequests.requestUploadFengShuoRecordList(appContext, object,
                    new PayCallback<Boolean>() {
                        @Override
                        public void onCallBack(Boolean result) {
                            if (result) {
                                SettingPrefs.setHasUploadFengShuiRecord(appContext, true);
                            }
                            FengShuiOrderHelper.updateRecordDatabase(appContext);
                            if (callback != null) {
                                callback.onCallBack(result);
                            }
                        }
                    });
        } else {
            // The single path passes the caller's callback and the record list straight to the
            // request.
            FengShuiRequests
                    .requestUploadFengShuiRecord(appContext, object, callback, finalRecordsList);
        }

    }

    // 单条添加记录
    public static void uploadSingleNoPayRecord(Context context, String note, float deg, String fw,
                                               String id, PayCallback<Boolean> callback) {
        // Only acts when id is empty. For a non-empty id nothing is sent and the callback is not
        // called.
        if (TextUtils.isEmpty(id)) {
            FengShuiRecordModel model = new FengShuiRecordModel();
            model.setService(FengShuiRecordModel.DEFAULT_SERVIE);
            model.setNote(note);
            FengShuiRecordModel.ExtendInfoModel extendInfo =
                    new FengShuiRecordModel.ExtendInfoModel();
            // Degrees are floored the same way as in buildExtendInfo: 270.8 becomes 270.
            extendInfo.setDeg((int) Math.floor(deg));
            extendInfo.setFw(FengShuiOrderHelper.changeFangWei(fw));
            model.setExtendInfo(extendInfo);
            uploadRecordList(context, Collections.singletonList(model), false, callback);
        }
    }

    // 上传单个已经支付过的记录
    public static void uploadSinglePayedRecord(Context context, List<FengShuiRecordModel> list,
                                               PayCallback<Boolean> callback) {
        uploadRecordList(context, list, false, callback);
    }

    /**
     * Same path as uploadSinglePayedRecord: the list goes through the single-record request, not
     * the list upload.
     */
    public static void uploadSinglePayedRecordByRecover(Context context,
                                                        List<FengShuiRecordModel> list,
                                                        PayCallback<Boolean> callback) {
        uploadRecordList(context, list, false, callback);
    }

    /**
     * 将本地记录数据上传到服务器
     */
    public static void upDirecteLoad(Context context, final ResultCallback callback) {
        boolean isUploadDirecteRecord = SettingPrefs.isUploadDirecteRecord(context);
        boolean isUploadFengShuiRecord = SettingPrefs.isUploadFengShuiRecord(context);
        if (!isUploadDirecteRecord) {// 看是否上传过了旧的数据
            if (!isUploadFengShuiRecord) {
                // Starts an order sync followed by the order-record upload, which finishes
                // asynchronously. The timer below waits a fixed 3000 ms instead of waiting for it.
                updateRecordByRecovery(context);
                final Context finalContext = context;
                // 延迟3秒后上传旧记录
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the Timer's background thread, not the caller's thread.
                        uploadLegacyRecords(finalContext, callback);
                    }
                }, 3000);
            } else {
                // The fengshui records are already uploaded, so the directe payload comes from
                // local OrderWrapper rows. A row needs both extend info and a title.
                List<OrderWrapper> wrapperList = OrderWrapperDao.getInstance(context).loadAll();
                if (!wrapperList.isEmpty()) {
                    JSONArray jsonArray = new JSONArray();
                    try {
                        for (int i = 0; i < wrapperList.size(); i++) {
                            OrderWrapper wrapper = wrapperList.get(i);
                            String extendinfo = wrapper.getExtendInfo();
                            String title = wrapper.getTitle();
                            if (TextUtils.isEmpty(extendinfo)) {
                                continue;
                            }

                            if (TextUtils.isEmpty(title)) {
                                continue;
                            }

                            JSONObject object = new JSONObject();
                            // The extend-info string is stored as-is in both degree fields, unlike
                            // the integer degrees used in uploadLegacyRecords.
                            object.put("degrees", extendinfo);
                            object.put("precise_degrees", extendinfo);
                            object.put("house_name", title);
                            jsonArray.put(object);
                        }
                        LogUtil.d("旧联系人信息：" + jsonArray);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.d("旧联系人信息转换失败：");
                    }
                    // Sent even if every row was skipped and the array is empty.
                    FengShuiRequests.requestDirecteRecords(context, jsonArray.toString(), callback);
                } else {
                    // With no local rows, the server's own records are fetched and re-sent
                    // instead.
                    uploadLegacyRecords(context, callback);
                }
            }
        } else {
            // Directe records already uploaded: the caller gets onFailure, the same signal used
            // for real failures.
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    public static void updateRecordByRecovery(Context context) {
        // Uses the application context and passes no callback, so the order upload reports to no
        // one.
        updateRecordByRecovery(context.getApplicationContext(), null);
    }

    public static void updateRecordByRecovery(final Context context,
                                              final PayCallback<Boolean> callback) {
        // 清空上次同步的md5
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("last_async_md5", "").apply();

        // 同步订单后上传订单记录
        OrderSyncManager.async(context, new OrderSyncManager.SyncCallback() {
            @Override
            public void onPayBack(int code) {
                // The returned code is ignored, and order records are uploaded after every sync
                // callback.
                uploadOrderRecords(context, callback);
            }
        });
    }
}
