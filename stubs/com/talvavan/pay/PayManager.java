/* Stand-in for the pay library's com.talvavan.pay.PayManager (billing). No WeChat or Alipay payment can be
 * made here: the Alipay channels and WeChat's H5 payment answer unpaid (failure). A WeChat app payment stays pending
 * while "WeChat" is open, as on a phone; WeChat, which takes no money here, then answers "cancelled" through the app's
 * WeChat pay result page (WXPayEntryActivity), and the pay screen, back in front, asks the pay server for the order's
 * state. handlePayResult reads the pay screen's answer: the result extras pay_status (2 = paid) and pay_order_data
 * (the order as JSON). Date helpers work for real. */
package com.talvavan.pay;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.talvavan.pay.http.JsonUtils;
import com.talvavan.pay.model.PayOrderModel;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class PayManager {
    public static final int PAY_REQUEST_CODE = 567;
    public static final String PAY_STATUS = "pay_status";
    public static final String PAY_ORDER_DATA = "pay_order_data";
    public static final int STATUS_PAID = 2;
    public static final int STATUS_CANCEL = 4;

    public void wxpay(Activity activity, String charge, PayResultListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> answerAsWeChat(activity));
    }

    /** WeChat's answer to the app, as WeChat sends it: to the app's activity named wxapi.WXPayEntryActivity. */
    private static void answerAsWeChat(Activity activity) {
        String entry = null;
        try {
            for (ActivityInfo info : activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
                if (info.name.endsWith(".wxapi.WXPayEntryActivity")) entry = info.name;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (entry == null) return;
        PayResp answer = new PayResp();
        answer.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle bundle = new Bundle();
        answer.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = activity.getPackageName();
        args.targetClassName = entry;
        args.content = "weixin://sendresp?appid=";
        args.bundle = bundle;
        MMessageActV2.send(activity, args);
    }

    public void wxpayH5(Activity activity, String charge, PayResultListener listener) {
        listener.onPayFailture();
    }

    public void alipay(Activity activity, String charge, PayResultListener listener) {
        listener.onPayFailture();
    }

    public void alipayH5(Activity activity, String charge, PayResultListener listener) {
        listener.onPayFailture();
    }

    /** The app hands in no customer-service handler, so there is none. */
    public static PayEventHandler getPayEventHandle() {
        return null;
    }

    public static boolean isFinishing(Activity activity) {
        return activity == null || activity.isFinishing();
    }

    public static void handlePayResult(int requestCode, int resultCode, Intent data, OnPayResultListener listener) {
        if (requestCode != PAY_REQUEST_CODE || listener == null) {
            return;
        }
        PayOrderModel order = null;
        int status = 0;
        if (data != null) {
            status = data.getIntExtra(PAY_STATUS, 0);
            String json = data.getStringExtra(PAY_ORDER_DATA);
            if (json != null) {
                order = JsonUtils.fromJson(json, PayOrderModel.class);
            }
        }
        if (resultCode == Activity.RESULT_OK && status == STATUS_PAID && order != null) {
            listener.onPaySuccess(order);
        } else {
            listener.onPayFail(order);
        }
    }

    /** A birthday "yyyyMMddHHmmss" (or "yyyy-MM-dd HH:mm:ss") as epoch milliseconds; 0 when it does not read. */
    public static long getDate(String birthday) {
        if (birthday == null) {
            return 0;
        }
        for (String pattern : new String[]{"yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss", "yyyyMMddHH", "yyyyMMdd"}) {
            if (birthday.length() != pattern.replace("'", "").length()) {
                continue;
            }
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(birthday).getTime();
            } catch (ParseException ignored) {
            }
        }
        return 0;
    }

    /** The inverse of getDate: epoch milliseconds as "yyyyMMddHHmmss". */
    public static String getNeedTime(long time) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(time);
    }

    /** This machine's offset from UTC in hours. */
    public static int getTimezoneOffset() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000;
    }
}
