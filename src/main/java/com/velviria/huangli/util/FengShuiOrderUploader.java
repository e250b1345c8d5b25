/*
 * Records a paid order on the server and then in the local order table. getFengShuiRecordModel
 * wraps one order into a single-record list and getUploadStr builds the matching JSON payload; the
 * caller passes both to startUploadData. That method calls FengShuiApi.upload and, once its
 * callback reports success, converts each record to an OrderWrapper, saves them through OrderDao
 * and broadcasts a sync action. On failure it hands the same payload and records to the optional
 * FengShuiOrderCallback and shows a toast.
 */
package com.velviria.huangli.util;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.talvavan.pay.model.PayOrderModel;
import com.velviria.fengshui.pass.order.record.FengShuiRecordModel;
import com.velviria.huangli.impl.FengShuiOrderCallback;
import com.velviria.talvavan.login.core.LoginManager;
import com.velviria.talvavan.plugin.talvavan_database.data.dao.OrderDao;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.OrderWrapper;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.pay.callback.ResultCallback;

import org.json.JSONObject;

public class FengShuiOrderUploader {
    public static List<FengShuiRecordModel> getFengShuiRecordModel(PayOrderModel orderModel, String fw) {
        List<FengShuiRecordModel> model = new ArrayList<>();
        FengShuiRecordModel recordModel = new FengShuiRecordModel();
        recordModel.setService(fw);
        recordModel.setNote("");
        recordModel.setOrderSn(orderModel.getOrderId());
        FengShuiRecordModel.ExtendInfoModel extendInfoModel = new FengShuiRecordModel.ExtendInfoModel();
        extendInfoModel.setFw("");
        extendInfoModel.setDeg(-1);
        recordModel.setExtendInfo(extendInfoModel);
        recordModel.setExtendDigest("-1");
        recordModel.setServiceDigest("");
        // Users who are not logged in are stored with the id "0".
        String userId = LoginManager.getMsgHandler().isLogin() ? LoginManager.getMsgHandler().getUserId() : "0";
        recordModel.setUserId(userId);
        model.add(recordModel);
        return model;
    }

    /**
     * Returns a new object on each call; the class keeps no state between uploads.
     */
    public static FengShuiOrderUploader getInstant() {
        return new FengShuiOrderUploader();
    }

    public static JSONObject getUploadStr(String fw, String order_sn) throws Exception {
        // Values go through JSONObject.quote so quotes and backslashes are escaped, and
        // String.valueOf turns null into the text null. fw fills both extend_info.fw and service,
        // and deg is fixed at -1; for fw a and order_sn 123 the result is
        // {"records":[{"extend_info":{"deg":-1,"fw":"a"},"note":"","order_sn":"123","service":"a"}]}.
        String str = "{\"records\":[{\"extend_info\":{\"deg\":-1,\"fw\":" + JSONObject.quote(String.valueOf(fw)) + "},\"note\":\"\",\"order_sn\":" + JSONObject.quote(String.valueOf(order_sn)) + ",\"service\":" + JSONObject.quote(String.valueOf(fw)) + "}]}";
        return new JSONObject(str);
    }

    public void startUploadData(Activity activity, JSONObject jsonObject, List<FengShuiRecordModel> model, FengShuiOrderCallback callback) {
        try {
            FengShuiApi.upload(activity, jsonObject, false, new ResultCallback<Boolean>() {
                @Override
                public void onCallBack(Boolean obj) {
                    if (obj) {
                        List<OrderWrapper> list = new ArrayList<>();
                        for (FengShuiRecordModel model1 : model) {
                            OrderWrapper wrapper = new OrderWrapper();
                            wrapper.setOrderId(model1.getOrderSn());
                            wrapper.setTitle(model1.getNote());
                            wrapper.setContent(model1.getServiceDigest());
                            wrapper.setService(model1.getService());
                            // The degree is stored as text, so -1 becomes "-1", and the extend fw
                            // goes into extra.
                            wrapper.setExtendInfo(String.valueOf(model1.getExtendInfo().getDeg()));
                            wrapper.setExtra(model1.getExtendInfo().getFw());
                            wrapper.setContactId(model1.getUserId());
                            wrapper.setAppId("fengshui");
                            list.add(wrapper);
                        }
                        // Local rows are written only after the server accepts the upload; the
                        // broadcast then lets receivers of this action refresh.
                        OrderDao.getInstance(activity).saves(list);
                        Intent intent = new Intent();
                        intent.setAction("com.velviria.fengshui.pass.receiver.syncorder");
                        activity.sendBroadcast(intent);
                    } else {
                        if (callback != null) {
                            // The callback gets the unchanged payload and record list so it can
                            // send them again.
                            callback.reUnloadOrder(jsonObject, model);
                        }
                        Toast.makeText(activity, "订单上传失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while starting the upload reach here; they end without a
            // toast or callback.
            if (e.getLocalizedMessage() == null) {
                return;
            }
            String reason = "reason:" + e.getLocalizedMessage();
        }
    }
}
