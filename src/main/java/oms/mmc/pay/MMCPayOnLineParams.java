/*
 * Builds the pay options in two steps. getDefaultParams picks the candidates from the Google flag,
 * and getFinalParams then removes those whose helper is null. Options are matched only by their
 * mode id string.
 */
package oms.mmc.pay;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.pay.alipay.AliPayHelper;
import oms.mmc.pay.unionpay.UnionPayHelper;
import oms.mmc.pay.wxpay.WxPayHelper;

/**
 * One pay option of the pay screen: mode id "1" Alipay, "2" WeChat, "3" UnionPay, "4" Google.
 */
public class MMCPayOnLineParams {
    public String paymodeId;
    public String paymodeName;

    public MMCPayOnLineParams(String paymodeId, String paymodeName) {
        this.paymodeId = paymodeId;
        this.paymodeName = paymodeName;
    }

    /**
     * The options offered: Google Play alone when it is enabled, else the three Chinese channels.
     */
    public static List<MMCPayOnLineParams> getDefaultParams(Activity activity, boolean gmPay) {
        List<MMCPayOnLineParams> list = new ArrayList<>();
        // With gmPay set, the list never holds ids 1 to 3, so the later filter leaves it
        // unchanged.
        if (gmPay) {
            list.add(new MMCPayOnLineParams("4", "Google Play"));
        } else {
            list.add(new MMCPayOnLineParams("1", "支付宝"));
            list.add(new MMCPayOnLineParams("2", "微信支付"));
            list.add(new MMCPayOnLineParams("3", "银联支付"));
        }
        return list;
    }

    /**
     * Drops the channels whose helper is missing (disabled, or its SDK is absent).
     */
    public static List<MMCPayOnLineParams> getFinalParams(List<MMCPayOnLineParams> list, AliPayHelper aliPay,
                                                          WxPayHelper wxPay, UnionPayHelper unionPay) {
        List<MMCPayOnLineParams> result = new ArrayList<>();
        for (MMCPayOnLineParams params : list) {
            // An id is dropped only when its own helper is null. Id 4 and any unknown id always
            // pass, so a Chinese list with all three helpers null becomes empty.
            if (("1".equals(params.paymodeId) && aliPay == null)
                    || ("2".equals(params.paymodeId) && wxPay == null)
                    || ("3".equals(params.paymodeId) && unionPay == null)) {
                continue;
            }
            // The input order is kept.
            result.add(params);
        }
        return result;
    }
}
