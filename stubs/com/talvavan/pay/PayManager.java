/* Stand-in for the pay library's com.talvavan.pay.PayManager (billing). No WeChat or Alipay payment can be
 * made here: each channel answers unpaid (failure). handlePayResult reads the pay screen's answer: the result
 * extras pay_status (2 = paid) and pay_order_data (the order as JSON). Date helpers work for real. */
package com.talvavan.pay;

import android.app.Activity;
import android.content.Intent;

import com.talvavan.pay.http.JsonUtils;
import com.talvavan.pay.model.PayOrderModel;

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
        listener.onPayFailture();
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
