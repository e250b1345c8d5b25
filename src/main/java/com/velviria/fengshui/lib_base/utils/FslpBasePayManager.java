/*
 * Prepares and starts payments through the pay library, and serves prices from a local cache.
 * getPriceInfo downloads the price list and stores the raw body in shared preferences, and
 * getPrice and getVipPrice later parse that JSON array by product_id, so both return an empty
 * string until a fetch has succeeded. goPay and startPay each fill a PayParams with coupon, user
 * and VIP settings before handing it to the library. startPay does this through addPayParam, which
 * also installs callbacks that send order view and click events to EventTracker. handlePayResult
 * routes the library's result back from onActivityResult.
 */
package com.velviria.fengshui.lib_base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talvavan.pay.OnPayResultListener;
import com.talvavan.pay.PayManager;
import com.talvavan.pay.ToastUtil;
import com.talvavan.pay.api.PayApi;
import com.talvavan.pay.callback.PayInfoSimpleAdapter;
import com.talvavan.pay.model.PayCallbackModel;
import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.PayParams;
import com.talvavan.pay.model.PayPointModel;
import com.talvavan.pay.singlepay.MMCV3Pay;
import com.talvavan.pay.singlepay.PayCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velviria.fengshui.lib_base.FslpBaseApplication;
import com.velviria.fengshui.lib_base.analytics.EventTracker;
import com.velviria.fengshui.lib_base.channel.ChannelUtils;
import com.velviria.talvavan.login.manager.LoginManager;
import oms.mmc.statistics.StatisticsHelper;
import oms.mmc.util.DeviceUtil;
import oms.mmc.util.LogUtil;
import oms.mmc.util.SpUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 收款页管理类
 */
public class FslpBasePayManager {
    /**
     * 灵机 价格 字段key
     */
    public static final String PRICE_KEY = "lingji_price_key_sp";

    /**
     * 八字产品ID数组
     */
    public static final String[] BA_ZI_PRODUCT_ID = new String[]{"bazi_2019liuyue", "bazi_caiyunfenxi"
            , "bazi_hunlianjianyi", "bazi_jiankangyangsheng", "bazi_liunian"
            , "bazi_liunian2019", "bazi_liunian2019_yue", "bazi_liuyueyuncheng"
            , "bazi_quanpan_liunian2019", "bazi_quanpan_liunian2019_yue", "bazi_quanpanfenxi"
            , "bazi_shiniandayun", "bazi_shiyefenxi"};
    /**
     * 紫微产品ID数组
     */
    public static final String[] ZI_WEI_PRODUCT_ID = new String[]{"elrevan_caifu", "elrevan_hunyin"
            , "elrevan_hunyin_shiye_caiyun", "elrevan_jiankang", "elrevan_liugeyue"
            , "elrevan_liunian", "elrevan_liunian2019", "elrevan_liunian2019_yue"
            , "elrevan_quanpan_liunian2019", "elrevan_quanpan_liunian2019_yue", "elrevan_quanpanfenxi"
            , "elrevan_sangeyue", "elrevan_shiye", "elrevan_wendashi", "elrevan_yigeyue"};


    public static String getDeviceId() {
        return DeviceUtil.getUniqueId(FslpBaseApplication.mContext);
    }

    /**
     * 获取登录用户ID
     *
     * @return 用户ID
     */
    public static String getLoginUserId() {
        return LoginManager.getMsgHandler().getUserId();
    }


    /**
     * vivo 未登录时跳转登录页面
     *
     * @param activity 页面显示的活动
     * @return result Boolean
     */
    private static boolean redirectToLoginIfVivo(Activity activity) {
        // Redirects only when nobody is logged in and ChannelUtils matches the activity's channel;
        // true tells the caller to abandon the payment.
        if (!LoginManager.getMsgHandler().isLogin() && ChannelUtils.isVivo(activity)) {
            LoginManager.getMsgHandler().getMsgClick().goLogin(activity);
            return true;
        }
        return false;
    }


    /**
     * 获取 vip 价格
     *
     * @param context 上下文
     * @param key     标识
     * @return 获取
     */
    public static String getVipPrice(Context context, String key) {
        // Reads the array cached by getPriceInfo; a missing or empty entry skips parsing and
        // yields an empty string.
        String s = (String) SpUtil.get(context, PRICE_KEY, "");
        if (!TextUtils.isEmpty(s)) {
            try {
                JSONArray jsonArray = new JSONArray(s);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // The first matching product_id wins. A null key throws inside the try, so it
                    // is caught and ends in an empty string, like any JSON error.
                    if (key.equals(jsonObject.getString("product_id"))) {
                        // Removes every literal ".00", so "28.00" becomes "28" while "28.50" stays
                        // unchanged.
                        return jsonObject.getString("vip").replace(".00", "");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return "";
    }


    public static void getPrice(Context context) {
        // Refreshes the cache without any completion callback.
        getPriceInfo(context, null);
    }

    public static void getPriceInfo(final Context context, final PriceCallback callback) {
        // Only onSuccess is overridden, so after a failed request the cache keeps its old value
        // and callback is never invoked.
        PayApi.getPriceReq(context, "price", new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The same body goes under two keys; only PRICE_KEY is read in this class.
                SpUtil.put(context, PRICE_KEY, response.body());
                SpUtil.put(context, "lingji_cangbaoge_price_key_sp", response.body());
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public interface PriceCallback {
        void onSuccess();
    }

    /**
     * 获取 价格
     *
     * @param context 上下文
     * @param key     标识
     * @return 获取
     */
    public static String getPrice(Context context, String key) {
        // Same lookup as getVipPrice, but it returns the original_price field instead of vip.
        String s = (String) SpUtil.get(context, PRICE_KEY, "");
        if (!TextUtils.isEmpty(s)) {
            try {
                JSONArray jsonArray = new JSONArray(s);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (key.equals(jsonObject.getString("product_id"))) {
                        return jsonObject.getString("original_price").replace(".00", "");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return "";
    }

    /**
     * 填充支付参数
     *
     * @param params          参数
     * @param customAmount 自定义金额
     * @param couponRule       优惠券规则
     */
    public static void addPayParam(PayParams params, Float customAmount, String couponRule) {
        // 调试模式下使用自定义金额
        if (LogUtil.Debug) {
            // Only debug builds override the amount; startPay passes 0.01f here.
            params.setCustomAmount(customAmount);
        }
        // 优惠券
        if (!TextUtils.isEmpty(couponRule)) {
            // A non-empty rule turns coupons on with a fixed coupon app id; an empty or null rule
            // leaves the coupon settings in params as they were.
            params.setCouponRule(couponRule);
            params.setUseCoupon(true);
            params.setCouponAppId("4");
        }

        // 登录用户
        String userId = getLoginUserId();
        if (!TextUtils.isEmpty(userId)) {
            // Without a logged-in user id, params keeps whatever user id it already had.
            params.setUserId(userId);
        }

        // VIP
        if (LoginManager.getMsgHandler().getUserInFo() != null && LoginManager.getMsgHandler().getUserInFo()
                .isVip()) {
            // VIP users get the vip price type and no VIP intro; everyone else sees the intro,
            // including when user info is null, and keeps the default price type.
            params.setShowVipIntro(false);
            params.setPriceType("vip");
        } else {
            params.setShowVipIntro(true);
        }

        // Replaces any pay-info callback already on params. Button clicks and view destruction
        // both go through reportPayCallback and differ only in its flag.
        params.setPayInfoCallback(new PayInfoSimpleAdapter() {
            @Override
            public void onPayBtnClick(PayCallbackModel payCallbackModel) {
                reportPayCallback(payCallbackModel, true);
            }

            @Override
            public void onPayViewDestroy(PayCallbackModel payCallbackModel) {
                reportPayCallback(payCallbackModel, false);
            }

            @Override
            public void onPayViewCreated(PayCallbackModel payCallbackModel) {
                // Starts the EventTracker timer when the pay view appears, before onPayViewDestroy
                // reports the view.
                EventTracker.startOrderViewTimer();
            }
        });
    }

    /**
     * Gathers name, ids and prices from the model and sends one tracking event. Missing point or
     * order models become empty ids, and a null model sends nothing.
     */
    private static void reportPayCallback(PayCallbackModel model, boolean isOrderClick) {
        if (model == null) {
            return;
        }
        String goodName = model.getGoodName();
        String pointId = "";
        PayPointModel pointModel = model.getPayPointModel();
        if (pointModel != null) {
            pointId = pointModel.getId();
        }

        String orderId = "";
        PayOrderModel orderModel = model.getPayOrderModel();
        if (orderModel != null) {
            orderId = orderModel.getOrderId();
        }

        float price = model.price();
        float originPrice = model.originPrice();
        float finalPrice = model.getFinalPayPrice();
        String couponId = "";
        float discountPrice = 0.0f;
        PayParams payParams = model.getPayParams();
        if (payParams != null) {
            String paramsCouponId = payParams.getCouponId();
            if (!TextUtils.isEmpty(paramsCouponId)) {
                couponId = paramsCouponId;
                // The discount is computed only when a coupon id is present; for example an
                // original price of 68.0 and a final price of 58.0 give 10.0. Otherwise it stays
                // 0.0.
                discountPrice = originPrice - finalPrice;
            }
        }
        if (isOrderClick) {
            // A click is reported only once an order id exists, while a view report is sent even
            // with an empty order id.
            if (!TextUtils.isEmpty(orderId)) {
                EventTracker.orderClick(goodName, pointId, orderId, String.valueOf(price), String.valueOf(originPrice), String.valueOf(discountPrice), couponId, String.valueOf(finalPrice));
            }
        } else {
            EventTracker.orderView(goodName, pointId, orderId, String.valueOf(price), String.valueOf(originPrice), String.valueOf(discountPrice), couponId);
        }
    }

    /**
     * 获取支付参数
     *
     * @param activity     页面显示的活动
     * @param productId    产品Id
     * @param payPricedata 支付价格数据列表
     * @return 支付参数
     */
    public static PayParams getPayParmas(Activity activity, String productId, List<PayParams.Products> payPricedata) {
        // Every product id gets app id "10076" and type "elrevan", including the bazi ids.
        return PayParams.genPayParams(activity, "10076", "elrevan", productId, payPricedata);
    }

    public static void goPay(Activity activity, PayParams params, String couponRule) {
        // When the statistics channel name contains the checked marker and nobody is logged in,
        // the user is sent to login with a toast and no payment starts.
        String channel = StatisticsHelper.getUmengChannel(activity);
        if (channel.contains("vivo")) {
            if (!LoginManager.getMsgHandler().isLogin()) {
                LoginManager.getMsgHandler().getMsgClick().goLogin(activity);
                ToastUtil.show(activity, "请先登录");
                return;
            }
        }

        // 调试模式下使用自定义金额
        if (LogUtil.Debug) {
            // Debug builds charge the fixed minimum amount whatever the product price.
            params.setCustomAmount(0.01f);
        }

        // 优惠券
        if (!TextUtils.isEmpty(couponRule)) {
            params.setCouponRule(couponRule);
            params.setUseCoupon(true);
            params.setCouponAppId("4");
        }

        // 当前登录用户
        String userId = getLoginUserId();
        if (!TextUtils.isEmpty(userId)) {
            params.setUserId(userId);
        }

        // VIP
        if (LoginManager.getMsgHandler().getUserInFo() != null && LoginManager.getMsgHandler().getUserInFo()
                .isVip()) {
            params.setShowVipIntro(false);
            params.setPriceType("vip");
        } else {
            params.setShowVipIntro(true);
        }
        params.toString();
        // No pay-info callback is installed on this path, so it reports no order view or click
        // events, unlike startPay.
        PayParams.startPay(activity, params);
    }

    /**
     * 处理支付结果，在活动 onActivityResult 方法调用此方法
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        支付返回的
     * @param payCallback 回调
     */
    public static void handlePayResult(int requestCode, int resultCode, Intent data, OnPayResultListener payCallback) {
        // Delegates unchanged to PayManager, which delivers the outcome to payCallback.
        PayManager.handlePayResult(requestCode, resultCode, data, payCallback);
    }

    /**
     * 开始支付
     *
     * @param activity 当前活动
     * @param params   支付参数
     * @param payWay   支付方式
     * @param payCallback    回调
     */
    public static void startPay(Activity activity, PayParams params, String couponRule, MMCV3Pay.PayWay payWay,
                                PayCallback payCallback) {
        // Two login gates run in turn: the ChannelUtils check returns silently after redirecting,
        // and the statistics-channel check below also shows a toast.
        if (redirectToLoginIfVivo(activity)) {
            return;
        }
        String channel = StatisticsHelper.getUmengChannel(activity);
        if (channel.contains("vivo")) {
            if (!LoginManager.getMsgHandler().isLogin()) {
                LoginManager.getMsgHandler().getMsgClick().goLogin(activity);
                ToastUtil.show(activity, "请先登录");
                return;
            }
        }

        // Fills in coupon, user and VIP settings, applies the 0.01f amount in debug builds only,
        // and installs the tracking callbacks before payment starts.
        addPayParam(params, 0.01f, couponRule);
        // payWay picks the payment method directly on the single-pay instance, unlike goPay, which
        // goes through PayParams.startPay.
        MMCV3Pay.getInstance().startPay(activity, params, payWay, payCallback);
    }
}
