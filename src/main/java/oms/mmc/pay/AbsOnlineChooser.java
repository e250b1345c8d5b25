/*
 * Stores a fixed channel name under the key "last_pay_way" through SpUtil. Each public method
 * records one channel, and every call overwrites the earlier choice.
 */
package oms.mmc.pay;

import android.app.Activity;

import oms.mmc.util.SpUtil;

/**
 * Keeps the pay channel the user chose last ("last_pay_way").
 */
public class AbsOnlineChooser {

    private static void choose(Activity activity, String way) {
        SpUtil.put(activity, "last_pay_way", way);
    }

    public static void chooseGoogle(Activity activity) {
        choose(activity, "google");
    }

    public static void chooseAliPay(Activity activity) {
        choose(activity, "alipay");
    }

    public static void chooseUnion(Activity activity) {
        choose(activity, "unionpay");
    }

    public static void chooseWechat(Activity activity) {
        choose(activity, "wechat");
    }
}
