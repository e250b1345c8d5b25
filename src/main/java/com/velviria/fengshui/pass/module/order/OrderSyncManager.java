/*
 * Fetches order recovery data from PayController for this device and merges the compass orders
 * into the local order store, reporting a RESULT_CODE value to a SyncCallback. A lazily created
 * singleton keeps the first caller's context, the default preferences and the pay client.
 * async(Context) starts a plain background thread only on the call that creates the instance,
 * while async(Context, SyncCallback) queues a run on the AsyncTask pool every time. Runs do not
 * overlap because doSync holds the instance lock. Preferences keep the last sync time and the MD5
 * of the last fully parsed data, so unchanged data is skipped.
 */
package com.velviria.fengshui.pass.module.order;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.order.OrderMap;
import oms.mmc.pay.PayController;
import oms.mmc.stat.StatisticsHelper;
import oms.mmc.util.DeviceUtil;
import oms.mmc.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理订单同步的类
 */

public class OrderSyncManager {

    /**
     * 正常同步成功
     */
    public static final int RESULT_CODE_SUCCESS = 200;
    /**
     * 同步发生异常
     */
    public static final int RESULT_CODE_FAIL = 201;
    /**
     * 未获取到订单数据
     */
    public static final int RESULT_CODE_NO_DATA = 202;
    /**
     * 时间未到，不进行同步
     */
    public static final int RESULT_CODE_NO_DAY = 203;

    /**
     * The context from whichever caller created the singleton, used for every later sync.
     */
    private Context context;

    private static OrderSyncManager instance;
    private SyncCallback callback;
    private SharedPreferences prefs;
    /**
     * Once set, later startAsyncSync calls on this instance return early.
     */
    private boolean syncing = false;
    private PayController payClient;

    private OrderSyncManager(Context context) {
        this.context = context;
        payClient = PayController.getInstance(this.context);
        prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    /**
     * 执行异步同步
     *
     * @param context 上下文
     */
    public static void async(Context context) {
        // Only the call that creates the singleton starts a sync; once the instance exists this
        // overload does nothing.
        if (instance == null) {
            synchronized (OrderSyncManager.class) {
                if (instance == null) {
                    instance = new OrderSyncManager(context);
                }
            }
            instance.startAsyncSync();
        }
    }

    /**
     * 执行异步同步，带有动作返回
     *
     * @param context  上下文
     * @param callback 同步结果返回
     */
    public static void async(Context context, SyncCallback callback) {
        // Unlike the one-argument overload, this queues a sync on every call and reuses an
        // existing instance.
        if (instance == null) {
            synchronized (OrderSyncManager.class) {
                if (instance == null) {
                    instance = new OrderSyncManager(context);
                }
            }
        }
        instance.postSync(callback);
    }

    private void startAsyncSync() {
        if (syncing) {
            return;
        }
        syncing = true;
        // 未设置回调时使用空实现
        if (callback == null) {
            callback = resultCode -> {
            };
        }

        // doSync is synchronized, so this thread waits while a run queued by postSync holds the
        // lock.
        new Thread(new Runnable() {
            @Override
            public void run() {
                doSync();
            }
        }).start();
    }

    private void postSync(SyncCallback callback) {
        // Replaced under the lock when the run starts, so each run reports to the callback it was queued with.
        try {
            // 在后台线程执行同步
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (OrderSyncManager.this) {
                        OrderSyncManager.this.callback = callback;
                        doSync();
                    }
                }
            });
        } catch (Exception ignored) {
        }
    }

    private synchronized void doSync() {
        String uuid = DeviceUtil.getUUID(context);
        String channel = StatisticsHelper.getUmengChannel(context);
        PayController.OrderRecoverData data = payClient.getOrderRecoverData(null, null, uuid, "2002", channel);
        if (data == null) { // 未获取到订单数据包
            callback.onPayBack(RESULT_CODE_NO_DATA);
            return;
        } else {
            if (LogUtil.Debug) {
                data.toString();
            }
        }

        // The sync time is saved as soon as data arrives, even if parsing fails afterwards.
        prefs.edit().putLong("last_async_t", System.currentTimeMillis()).commit();

        // On the first run ever, the stored MD5 is reset before the comparison below.
        boolean isFirstSync = prefs.getBoolean("firt_async_md5", true);
        if (isFirstSync) {
            prefs.edit().putString("last_async_md5", "").commit();
            prefs.edit().putBoolean("firt_async_md5", false).commit();
        }

        try {
            String lastMd5 = prefs.getString("last_async_md5", "");
            String currentMd5 = data.getDataMD5();
            // Unchanged data reports success and leaves the database untouched.
            if (currentMd5.equals(lastMd5)) {
                callback.onPayBack(RESULT_CODE_SUCCESS);
                return;
            }
            List<OrderMap> orderMaps = new ArrayList<>();
            for (PayController.OrderContent o : data.getOrderContentDatas()) {
                String importType = o.getImportType();

                if (!"fengshuiluopan".equals(importType)) {
                    String message = "not target importType: " + importType;
                    continue;
                }
                String serviceContentStr = o.getServiceContent().getContent();
                JSONObject serviceContent = new JSONObject(serviceContentStr);
                String id = serviceContent.optString("id");
                String note = serviceContent.optString("note");
                // optDouble gives NaN when deg is missing, and a missing id leaves the order id
                // unset in makeOrder.
                float deg = (float) serviceContent.optDouble("deg");
                String fw = serviceContent.optString("fw");
                int itemPosition = serviceContent.optInt("item_position", -1);
                OrderMap orderMap = OrderMapUtils.makeOrder(context, id, note, deg, fw);
                boolean isNewPerson = serviceContent.optBoolean("PersonMap_key_new_t", false);
                // New-person orders record which of four fangwei slots were bought, based on
                // item_position; all other orders are marked as all slots bought with zhaizhu
                // analysis.
                if (isNewPerson) {
                    itemPosition = serviceContent.optInt("item_position", -1);

                    // 按购买项位置标记已购买的方位
                    if (itemPosition > -1 && itemPosition < 15) {
                        if (itemPosition == 1 || itemPosition == 5 || itemPosition == 6 || itemPosition == 7
                                || itemPosition == 11 || itemPosition == 12 || itemPosition == 13) {
                            orderMap.putBoolean("OrderMap_key_order_fangwei01", true);
                        }
                        if (itemPosition == 2 || itemPosition == 5 || itemPosition == 8 || itemPosition == 9
                                || itemPosition == 11 || itemPosition == 12 || itemPosition == 14) {
                            orderMap.putBoolean("OrderMap_key_order_fangwei02", true);
                        }
                        if (itemPosition == 3 || itemPosition == 6 || itemPosition == 8 || itemPosition == 10
                                || itemPosition == 11 || itemPosition == 13 || itemPosition == 14) {
                            orderMap.putBoolean("OrderMap_key_order_fangwei03", true);
                        }
                        if (itemPosition == 4 || itemPosition == 7 || itemPosition == 9 || itemPosition == 10
                                || itemPosition == 12 || itemPosition == 13 || itemPosition == 14) {
                            orderMap.putBoolean("OrderMap_key_order_fangwei04", true);
                        }
                    }
                    orderMap.putInt("OrderMap_key_order_item", itemPosition);
                    orderMap.putBoolean("OrderMap_key_order_all_fw_buy", serviceContent.optBoolean("item_all", false));
                    orderMap.putBoolean("OrderMap_key_order_zhaizhu_fenxi", serviceContent.optBoolean("item_zhaizhu", false));
                } else {
                    orderMap.putBoolean("OrderMap_key_order_all_fw_buy", true);
                    orderMap.putBoolean("OrderMap_key_order_zhaizhu_fenxi", true);
                }
                // Every imported order is flagged new person, payable and paid in both branches;
                // payable is the flag OrderMapUtils.verify reads.
                orderMap.putBoolean("OrderMap_key_order_new_person", true);
                orderMap.putBoolean("OrderMap_key_order_payable", true);
                orderMap.putBoolean("OrderMap_key_order_pay_order", true);
                orderMap.putString("OrderMap_key_order_sn", o.getOrdersn());
                orderMaps.add(orderMap);
            }

            // Saved only after all the JSON has parsed, so data that failed to parse is retried later.
            prefs.edit().putString("last_async_md5", currentMd5).commit();

            // When no order had the target import type there is nothing to merge; the MD5 is
            // already saved, so this data set is not scanned again.
            if (orderMaps.size() == 0) {
                callback.onPayBack(RESULT_CODE_SUCCESS);
                return;
            }

            // 本地已有的订单
            List<OrderMap> allOrderMap = OrderMapUtils.selectAll(context);
            List<OrderMap> addOrderMap = new ArrayList<>();

            for (OrderMap orderMap : orderMaps) {
                if (allOrderMap.size() != 0) {
                    boolean isExit = false;
                    for (OrderMap om : allOrderMap) {
                        if (om.getOrderId() != null && om.getOrderId().equals(orderMap.getOrderId())) {
                            isExit = true;
                            OrderMapUtils.update(context, orderMap);
                            break;
                        }
                    }

                    if (!isExit) {
                        addOrderMap.add(orderMap);
                    }

                } else {
                    // 本地没有订单时全部插入
                    addOrderMap = orderMaps;
                    break;
                }
            }

            if (addOrderMap.size() != 0) {
                OrderMapUtils.insertAll(context, addOrderMap);
            }

            callback.onPayBack(RESULT_CODE_SUCCESS);
        } catch (JSONException e) {
            // A parse failure reports FAIL before the MD5 is saved, so the same data is parsed
            // again on the next run and any orders built so far are dropped.
            LogUtil.e("同步订单时发生错误!!\n", e);

            callback.onPayBack(RESULT_CODE_FAIL);
        }
    }

    /**
     * doSync sends RESULT_CODE_SUCCESS, RESULT_CODE_FAIL or RESULT_CODE_NO_DATA, on the thread
     * that ran the sync.
     */
    public interface SyncCallback {

        void onPayBack(int resultCode);
    }
}
