/*
 * Pulls the user's order records from the pay service and rebuilds the local "fengshui" order rows
 * from them. updateLocalRecord sends the request and turns every service of every returned record
 * into a FengShuiRecordModel. It then hands that list to saveRecordToLocal, or calls finishUpdate
 * when the response holds nothing usable. Both paths first delete all stored rows for the
 * "fengshui" app id, then dismiss the optional LoadingDialog and invoke the callback, so no stale
 * rows survive a sync that reaches the callback. saveRecordToLocal does its database work on a
 * pooled executor and posts the final step to the main looper.
 */
package com.velviria.fengshui.pass.sync

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.talvavan.pay.ApiCallback
import com.talvavan.pay.api.PayApi
import com.talvavan.pay.model.RecordModel
import com.talvavan.pay.model.ResultModel
import com.talvavan.pay.model.ServiceModel
import com.velviria.fengshui.lib_base.utils.ThreadPoolManager
import com.velviria.fengshui.pass.order.record.FengShuiRecordModel
import com.velviria.fengshui.pass.ui.dialog.LoadingDialog
import com.velviria.talvavan.login.core.LoginManager
import com.velviria.talvavan.plugin.talvavan_database.data.dao.OrderDao
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.OrderWrapper
import kotlin.jvm.JvmStatic
import oms.mmc.util.DeviceUtils

object FengShuiRecordSyncer {
    /**
     * Overload without the showLoading flag, so the sync runs with no dialog.
     */
    @JvmStatic
    fun updateLocalRecord(context: Context?, callback: (() -> Unit)? = null) {
        updateLocalRecord(context, false, callback)
    }

    /**
     * 从服务端拉取订单记录并保存到本地数据库
     *
     * @param showLoading 是否显示dialog
     */
    @JvmStatic
    fun updateLocalRecord(context: Context?, showLoading: Boolean = false, callback: (() -> Unit)? = null) {
        // With a null context nothing runs: no dialog, no request, and the callback is never
        // invoked.
        if (context != null) {
            var loadingDialog: LoadingDialog? = null
            if (showLoading) {
                loadingDialog = LoadingDialog(context)
                loadingDialog.setContentText("请稍后....")
                loadingDialog.show()
            }
            val gson = Gson()
            val udid = DeviceUtils.getUniqueId(context)
            val userId = LoginManager.getMsgHandler().userId
            PayApi.reqRecords(context, FengShuiRecordSyncer::class.java.simpleName, udid, userId, "fengshui", "user", 1, 100, object : ApiCallback<ResultModel<RecordModel>> {
                override fun onCallBack(resultModel: ResultModel<RecordModel>?) {
                    // Stays false when the response or its list is null, so the fallback below
                    // still clears the local rows and calls back.
                    var hasSave = false
                    if (resultModel != null) {
                        val recordModelList: List<RecordModel>? = resultModel.getList()
                        if (recordModelList != null) {
                            val recordModels: MutableList<FengShuiRecordModel> = ArrayList()
                            if (!recordModelList.isEmpty()) {
                                for (record in recordModelList) {
                                    // Records without services add nothing. If every record is
                                    // skipped, saveRecordToLocal still runs with an empty list,
                                    // which leaves the local table empty.
                                    if (record.services.list.isNullOrEmpty()) {
                                        continue
                                    }
                                    val serviceList: List<ServiceModel> = record.services.list
                                    // Each service becomes its own row: a record with two services
                                    // yields two models that share record.userId but carry their
                                    // own orderId and name.
                                    for (bean in serviceList) {
                                        val recordModel = FengShuiRecordModel()
                                        val extandInfoModel = FengShuiRecordModel.ExtendInfoModel()
                                        recordModel.setOrderSn(bean.orderId)
                                        recordModel.setNote("")
                                        recordModel.setService(bean.name)
                                        // The order id is stored twice, and saveRecordToLocal
                                        // reads extendDigest, not orderSn, as the OrderWrapper
                                        // order id.
                                        recordModel.setExtendDigest(bean.orderId)
                                        // The service params are kept as a JSON string, which
                                        // later becomes the row content.
                                        recordModel.setServiceDigest(gson.toJson(bean.params))
                                        recordModel.setUserId(record.userId)
                                        // saveRecordToLocal turns this deg into the extend-info
                                        // text "-1".
                                        extandInfoModel.setDeg(-1)
                                        recordModel.setExtendInfo(extandInfoModel)
                                        recordModels.add(recordModel)
                                    }
                                }
                                saveRecordToLocal(context, recordModels, loadingDialog, callback)
                            } else {
                                // 等于0 是没有任何数据了
                                finishUpdate(context, loadingDialog, callback)
                            }
                            // Set on both branches so the fallback below does not run a second
                            // clear and callback.
                            hasSave = true
                        }
                    }
                    if (!hasSave) {
                        finishUpdate(context, loadingDialog, callback)
                    }
                }
            })
        }
    }

    /**
     * 完成网络请求,清理数据   释放进度条 callback
     */
    private fun finishUpdate(context: Context, loadingDialog: LoadingDialog?, callback: (() -> Unit)?) {
        clearAppRecords(context)
        dismissDialog(loadingDialog)
        callback?.invoke()
    }

    /**
     * 清楚已有数据
     */
    private fun clearAppRecords(context: Context) {
        OrderDao.getInstance(context).deleteAppId("fengshui")
    }

    /**
     * 将数据添加到缓存中
     */
    fun saveRecordToLocal(context: Context, recordList: List<FengShuiRecordModel>, loadingDialog: LoadingDialog?, callback: (() -> Unit)?) {
        // Clear and insert run inside one executor task, so the delete always comes before the
        // insert. Dialog and callback are then posted to the main looper, because dialog dismissal
        // and UI work must run on the main thread.
        val threadPoolManager: ThreadPoolManager = ThreadPoolManager.getInstance()
        val executorService = threadPoolManager.getSingleThreadPool()
        executorService.execute(Runnable {
            // 执行数据库保存前，应该先进行数据清理
            clearAppRecords(context)
            val orders: MutableList<OrderWrapper> = ArrayList()
            for (recordModel in recordList) {
                val orderWrapper = OrderWrapper()
                orderWrapper.setOrderId(recordModel.extendDigest)
                orderWrapper.setTitle(recordModel.note)
                orderWrapper.setContent(recordModel.serviceDigest)
                orderWrapper.setService(recordModel.service)
                // String concatenation turns the int deg into text, so -1 becomes "-1".
                orderWrapper.setExtendInfo("" + recordModel.extendInfo.deg)
                orderWrapper.setExtra(recordModel.extendInfo.fw)
                orderWrapper.setContactId(recordModel.userId)
                orderWrapper.setAppId("fengshui")
                orders.add(orderWrapper)
            }
            OrderDao.getInstance(context).saves(orders)
            val handler = Handler(Looper.getMainLooper())
            handler.post(Runnable {
                dismissDialog(loadingDialog)
                callback?.invoke()
            })
        })
    }

    /**
     *  取消对话框
     */
    private fun dismissDialog(loadingDialog: LoadingDialog?) {
        // The dialog is null when showLoading was false, and the isShowing check skips dismissing
        // a dialog that is already closed.
        if (loadingDialog != null && loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }

    /**
     * Same sync, but a loading dialog stays visible until it finishes.
     */
    @JvmStatic
    fun updateLocalRecordWithLoadingDialog(context: Context?, callback: (() -> Unit)? = null) {
        updateLocalRecord(context, true, callback)
    }
}
