/*
 * Runs one WeChat-style or Alipay-style payment as a chain of asynchronous requests. startPay
 * stores the inputs and shows a loading dialog. It then asks for the app's channels and picks the
 * first whose mark matches the PayWay. Next it reuses payParams' order id or creates an order,
 * then fetches charge data and hands it to PayManager for the matching channel mark. The outcome
 * reaches the PayCallback once, after which reset clears the attempt. Every step reads and writes
 * the shared fields of the single instance, so a second startPay overwrites a flow still running.
 * checkOrderStatus, called from outside, queries the order when a launched payment has not yet
 * reported back.
 */
package com.talvavan.pay.singlepay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;

import com.talvavan.pay.R;
import com.talvavan.pay.ApiCallback;
import com.talvavan.pay.PayEventHandler;
import com.talvavan.pay.PayManager;
import com.talvavan.pay.PayResultListener;
import com.talvavan.mingdeng.view.LoadingDialog;
import com.talvavan.pay.http.JsonUtils;
import com.talvavan.pay.http.PayApi;
import com.talvavan.pay.http.ResponseCallback;
import com.talvavan.pay.callback.PayInfoCallback;
import com.talvavan.pay.model.PayCallbackModel;
import com.talvavan.pay.model.PayChannelModel;
import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.PayParams;
import com.talvavan.pay.model.ResultModel;
import com.lzy.okgo.model.Response;

import oms.mmc.analytics.StatisticsHelper;
import oms.mmc.util.AppPropertyUtils;

/**
 * V3 支付流程：
 * 1. 获取支付渠道，这里只需要根据想要支付的方式去选择渠道即可
 * 2. 查询已有订单或创建订单，拿到订单id
 * 3. 获取charge信息
 * 4. 进行支付流程
 * 注意：这里只针对微信和支付宝的支付流程
 */

public class MMCV3Pay {

    /**
     * 支付宝 or 微信
     */
    public enum PayWay {
        /** 支付宝 */
        ALIPAY,
        /** 微信支付 */
        WEIXIN
    }

    /**
     * Sent with every PayApi request as its tag.
     */
    private final String TAG = "MMCV3Pay";
    /**
     * Event id under which failures and retry-dialog choices are logged through StatisticsHelper.
     */
    private final String eventId = "mmc_v3_pay";
    /**
     * Held across the asynchronous callbacks for string lookups, dialogs and statistics; reset
     * does not clear it.
     */
    private Activity activity;
    private LoadingDialog loadingDialog;
    /**
     * Created in startPay only when payParams carries a PayInfoCallback; the order model is added
     * once known and handed over in notifyPayButtonClick.
     */
    private PayCallbackModel payCallbackModel;
    private PayParams payParams;
    private PayWay payWay;
    private PayCallback callback;
    /** 支付渠道 **/
    private String channelId;
    /** 支付渠道的mark **/
    private String channelMark;
    /** 订单id **/
    private String orderId;
    /**
     * Set true only after a WEIXIN mark or alipay_wap was handed to PayManager; checkOrderStatus
     * checks nothing while it is false.
     */
    private boolean paying = false;
    /** True while a delayed order status query is pending or in flight. */
    private boolean checking = false;

    /**
     * Private, so getInstance is the only way to get the object.
     */
    private MMCV3Pay() {
    }

    public static MMCV3Pay getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is built the first time getInstance runs, and the JVM's class
     * initialisation makes that happen once.
     */
    private static class SingletonHolder {
        private static final MMCV3Pay INSTANCE = new MMCV3Pay();
    }

    /**
     * Clears the per-attempt state after any final outcome. It runs after the callback is used,
     * because callback is nulled here. Clearing paying also makes a pending delayed check stop
     * instead of querying.
     */
    private void reset() {
        this.payParams = null;
        this.callback = null;
        this.channelId = null;
        this.channelMark = null;
        this.orderId = null;
        this.payWay = null;
        this.paying = false;
    }

    /**
     * 创建订单，并拿到订单Id
     */
    private void requestOrder() {
        // Creates a new order from payParams; its id in orderId is what requestCharge and
        // checkOrderStatus use later.
        PayApi.reqAddOrder(activity, TAG, payParams, new ApiCallback<PayOrderModel>() {
            @Override
            public void onCallBack(PayOrderModel callbackModel) {
                // Returns when the activity is finishing, so no callback fires and no reset runs
                // for this attempt.
                if (AppPropertyUtils.isFinishing(activity)) {
                    return;
                }
                if (callbackModel != null) {
                    if (payCallbackModel != null) {
                        payCallbackModel.setPayOrderModel(callbackModel);
                    }
                    orderId = callbackModel.getOrderId();
                    // A response without an order id is treated like no response and falls through
                    // to the request-order failure.
                    if (!TextUtils.isEmpty(orderId)) {
                        requestCharge();
                        return;
                    }
                }
                handleFailure(activity.getString(R.string.pay_gm_request_order_fail));
            }
        });
    }

    /**
     * 获取支持的支付渠道，注意这个渠道不是每一个都支持，因此需要过滤一遍
     */
    private void requestPayChannels() {
        // Fetches the channels enabled for payParams' app id and picks one that fits payWay.
        PayApi.reqPayList(activity, TAG, payParams.getAppId(), new ApiCallback<ResultModel<PayChannelModel>>() {
            @Override
            public void onCallBack(ResultModel<PayChannelModel> resultModel) {
                if (AppPropertyUtils.isFinishing(activity)) {
                    return;
                }
                // Cleared before matching so a channel left from an earlier attempt cannot count
                // as found.
                channelId = "";
                channelMark = "";
                if (resultModel == null || resultModel.getList() == null || resultModel.getList().isEmpty()) {
                    // 支付渠道为空
                    handleFailure(activity.getString(R.string.pay_gm_pay_channel_fail));
                    return;
                }

                // Stops at the first matching channel: with a list of wechat_h5 then wechat_app,
                // the WEIXIN way uses wechat_h5. A null payWay matches nothing.
                for (PayChannelModel payChannelModel : resultModel.getList()) {
                    if (payWay == PayWay.WEIXIN) {
                        // 微信支付
                        if ("wechat_app".equals(payChannelModel.getMark())
                            || "wechat_h5".equals(payChannelModel.getMark())) {
                            channelId = payChannelModel.getId();
                            channelMark = payChannelModel.getMark();
                        }
                    } else if (payWay == PayWay.ALIPAY) {
                        // 支付宝支付
                        if ("alipay_app".equals(payChannelModel.getMark())
                            || "alipay_wap".equals(payChannelModel.getMark())) {
                            channelId = payChannelModel.getId();
                            channelMark = payChannelModel.getMark();
                        }
                    }

                    if (!TextUtils.isEmpty(channelId) && !TextUtils.isEmpty(channelMark)) {
                        // 找到匹配的渠道后继续获取订单
                        queryOrderInfo();
                        break;
                    }
                }
                // Reached with an empty id when no listed mark fit the chosen way; after a match
                // channelId is set and this is skipped.
                if (TextUtils.isEmpty(channelId)) {
                    // 支付方式为空
                    handleFailure(activity.getString(R.string.pay_gm_pay_channel_fail));
                }
            }
        });
    }

    /**
     * 判断是否需要走获取订单id操作
     */
    private void queryOrderInfo() {
        // A caller-supplied order id is checked with reqOrderInfo and reused; without one, a new
        // order is created instead.
        if (!TextUtils.isEmpty(payParams.getOrderId())) {
            PayApi.reqOrderInfo(activity, TAG, payParams.getOrderId(), payParams.getUserId(), new ApiCallback<PayOrderModel>() {
                @Override
                public void onCallBack(PayOrderModel payOrderModel) {
                    if (AppPropertyUtils.isFinishing(activity)) {
                        return;
                    }
                    if (payOrderModel != null) {
                        if (payCallbackModel != null) {
                            payCallbackModel.setPayOrderModel(payOrderModel);
                        }
                        // The id comes from payParams, since the reply only confirms that the
                        // order exists.
                        orderId = payParams.getOrderId();
                        requestCharge();
                    } else {
                        handleFailure(activity.getString(R.string.pay_gm_get_order_fail));
                    }
                }
            });
        } else {
            requestOrder();
        }
    }

    /**
     * 获取支付charge信息
     */
    private void requestCharge() {

        // Tells the PayInfoCallback that payment is about to start, before the charge request is
        // sent.
        notifyPayButtonClick();

        PayApi.reqChargeInfo(activity, TAG, orderId, channelId, payParams.getAppId(), new ApiCallback<String>() {
            @Override
            public void onCallBack(String chargeInfo) {
                if (AppPropertyUtils.isFinishing(activity)) {
                    return;
                }
                // The dialog from startPay is closed here on every reply, before the result is
                // checked.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                if (TextUtils.isEmpty(chargeInfo)) {
                    // 支付charge信息获取失败
                    handleFailure(activity.getString(R.string.pay_gm_charge_fail));
                    return;
                }

                PayManager payManager = new PayManager();
                // A listener shared by all four channel launches; each outcome calls the
                // PayCallback once and then resets.
                PayResultListener payResultListener = new PayResultListener() {
                    @Override
                    public void onPayCancel() {
                        if (callback != null) {
                            callback.onCancel();
                        }
                        reset();
                    }

                    @Override
                    public void onPayFailture() {
                        if (callback != null) {
                            callback.onFail(activity.getString(R.string.pay_finish_fail_fail));
                        }
                        reset();
                    }

                    @Override
                    public void onPaySuccess() {
                        if (callback != null) {
                            callback.onSuccess(orderId);
                        }
                        reset();
                    }
                };

                // The launch method is chosen by the channel mark saved in requestPayChannels, not
                // by payWay, since one way has two possible marks.
                if ("wechat_app".equals(channelMark)) {
                    // 微信支付走安卓的支付流程
                    payManager.wxpay(activity, chargeInfo, payResultListener);
                } else if ("wechat_h5".equals(channelMark)) {
                    // 移动端wap支付方式
                    payManager.wxpayH5(activity, chargeInfo, payResultListener);
                } else if ("alipay_app".equals(channelMark)) {
                    // alipay_app leaves paying false and returns, so checkOrderStatus skips it;
                    // its result arrives only through the listener.
                    payManager.alipay(activity, chargeInfo, payResultListener);
                    paying = false;
                    return;

                } else if ("alipay_wap".equals(channelMark)) {
                    // 支付宝wap支付方式
                    payManager.alipayH5(activity, chargeInfo, payResultListener);
                } else {
                    // An unrecognised mark returns with nothing launched and paying left
                    // unchanged.
                    return;
                }
                // Marks that a payment left this screen, enabling checkOrderStatus for this order.
                paying = true;
            }
        });
    }

    /**
     * Does nothing unless payParams, its PayInfoCallback and payCallbackModel are all present.
     */
    private void notifyPayButtonClick() {
        if (payParams != null) {
            PayInfoCallback payInfoCallback = payParams.getPayInfoCallback();
            if (payInfoCallback != null) {
                if (payCallbackModel != null) {
                    payInfoCallback.onPayBtnClick(payCallbackModel);
                }
            }
        }
    }

    /**
     * 显示重试弹窗
     */
    private void showRetryDialog() {
        StatisticsHelper.onEvent(activity, eventId, "重试弹框");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.pay_gm_retry_dialog_title));
        builder.setMessage(activity.getString(R.string.pay_check_status));
        builder.setPositiveButton(activity.getString(R.string.pay_gm_retry_dialog_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                checkOrderStatus();
                StatisticsHelper.onEvent(activity, eventId, "重试弹框--点击重试");
            }
        });
        // Cancel ends the attempt with onCancel and a reset.
        builder.setNegativeButton(activity.getString(R.string.pay_gm_retry_dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onCancel();
                }
                reset();
                StatisticsHelper.onEvent(activity, eventId, "重试弹框--点击取消");
            }
        });
        // Customer service hands off to the PayEventHandler if one is registered, then resets
        // without calling the PayCallback.
        builder.setNeutralButton(activity.getString(R.string.pay_gm_retry_dialog_kefu), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PayEventHandler payEventHandlerEvent = PayManager.getPayEventHandle();
                if (payEventHandlerEvent != null) {
                    payEventHandlerEvent.onHandleFeedBack(activity);
                }
                reset();
                StatisticsHelper.onEvent(activity, eventId, "重试弹框--点击联系客服");
            }
        });
        // Not cancelable, so the user must pick retry, cancel or customer service; retry works
        // because paying is still true and checking was cleared before the dialog opened.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Reports the message to the callback and the statistics, closes the loading dialog, then
     * resets; the callback runs first because reset nulls it.
     */
    private void handleFailure(String message) {
        if (callback != null) {
            callback.onFail(message);
        }
        StatisticsHelper.onEvent(activity, eventId, message);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        reset();
    }

    /**
     * 检查订单状态
     */
    public void checkOrderStatus() {
        // Nothing to check without an active payParams and order id, which includes any time after
        // reset.
        if (payParams == null || TextUtils.isEmpty(orderId)) {
            return;
        }
        // Runs only after a launch set paying, and only one delayed check at a time; checking is
        // cleared on every exit path below.
        if (paying && !checking) {
            // 检测是否当前有订单在支付
            checking = true;
            // The order id is captured so the check can tell whether the same attempt is still
            // running when the delay ends.
            final String currentOrderId = orderId;
            final LoadingDialog dialog = new LoadingDialog(activity);
            dialog.show();
            // 等待2秒后查询订单状态
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // For example: the order is "A", a check is scheduled, and within the two
                    // seconds the listener reports success and resets. paying is then false, so
                    // the dialog closes and no query is sent.
                    if (!paying || !TextUtils.equals(currentOrderId, orderId)) {
                        checking = false;
                        dialog.dismiss();
                        return;
                    }
                    PayApi.getOrderInfoReq(activity, TAG, orderId, "").execute(new ResponseCallback<PayOrderModel>() {
                        @Override
                        public void onError(Response<PayOrderModel> response) {
                            // Cleared before the isFinishing test so a later call can check again
                            // even when the page is gone.
                            checking = false;
                            if (PayManager.isFinishing(activity)) {
                                return;
                            }
                            dialog.dismiss();
                            showRetryDialog();
                        }

                        @Override
                        public void onSuccess(Response<PayOrderModel> response) {
                            checking = false;
                            if (PayManager.isFinishing(activity)) {
                                return;
                            }
                            dialog.dismiss();
                            // A paid order counts as success even though the listener never
                            // reported it; an unpaid or empty reply opens the retry dialog.
                            if (response.body() != null && response.body().isPay()) {
                                // 当前订单已经支付
                                if (callback != null) {
                                    callback.onSuccess(orderId);
                                }
                                reset();
                            } else {
                                showRetryDialog();
                            }
                        }
                    });
                }
            }, 2000);
        }
    }

    /**
     * @param activity  当前页面
     * @param payParams 支付参数
     * @param payWay    支付方式，微信 or 支付宝
     * @param callback  成功 or 失败回调
     */
    public void startPay(Activity activity, PayParams payParams, PayWay payWay, PayCallback callback) {
        this.activity = activity;
        this.payParams = payParams;
        this.callback = callback;
        this.payWay = payWay;
        // Fields are stored before this test; when any argument is null it returns with no
        // callback and no dialog shown.
        if (activity == null || payParams == null || callback == null) {
            return;
        }
        if (payParams.getPayInfoCallback() != null) {
            payCallbackModel = new PayCallbackModel();
            payCallbackModel.setPayParams(payParams);
            payCallbackModel.setPayWay(payWay);
        }

        // Products are turned into JSON once here so the order request can send productString.
        this.payParams.setProductString(JsonUtils.toJson(payParams.getProducts()));
        loadingDialog = new LoadingDialog(activity);
        // Not cancelable, so it stays up until the charge reply or a failure closes it.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        requestPayChannels();
    }
}
