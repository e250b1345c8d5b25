/* Billing stand-in for the pay SDK's controller oms.mmc.pay.MMCPayController: runs one payment of the pay screen
 * through the channel named by mFlow and reports the outcome to its PayCallback. Each channel goes to its stand-in
 * helper (Alipay, WeChat, UnionPay), which takes no money and answers not paid; Google Pay has no helper and
 * answers not paid too, like them after the pay call has returned. No channel creates an order, so no OrderCallback
 * hears one. */
package oms.mmc.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import oms.mmc.pay.alipay.AliPayHelper;
import oms.mmc.pay.unionpay.UnionPayHelper;
import oms.mmc.pay.wxpay.WxPayHelper;

public class MMCPayController {

    public enum MMCPayFlow {
        GMPAY, ALIPAY, UNIONPAY, WECHAT
    }

    /**
     * The channel the next goPay uses; set by the pay screen right before goPay.
     */
    public static MMCPayFlow mFlow = MMCPayFlow.ALIPAY;

    private PayCallback callback;
    private AliPayHelper aliPay;
    private WxPayHelper wxPay;
    private UnionPayHelper unionPay;

    public MMCPayController(Activity activity, PayCallback callback) {
        this.callback = callback;
    }

    public AliPayHelper getAliPay(Activity activity) {
        aliPay = new AliPayHelper(activity);
        return aliPay;
    }

    public WxPayHelper getWXPay(Activity activity) {
        wxPay = new WxPayHelper(activity);
        return wxPay;
    }

    public UnionPayHelper getUnionPay(Activity activity) {
        unionPay = new UnionPayHelper(activity);
        return unionPay;
    }

    public void addOnOrderCallBack(OrderCallback orderCallback) {
    }

    public void goPay(Activity activity, PayIntentParams params) {
        if (callback == null) {
            return;
        }
        if (mFlow == MMCPayFlow.ALIPAY && aliPay != null) {
            aliPay.pay(params, callback);
        } else if (mFlow == MMCPayFlow.WECHAT && wxPay != null) {
            wxPay.pay(params, callback);
        } else if (mFlow == MMCPayFlow.UNIONPAY && unionPay != null) {
            unionPay.pay(params, callback);
        } else {
            PayCallback answer = callback;
            new Handler(Looper.getMainLooper()).post(() -> answer.onPayFailture(params.productid, params.serverid, params.serviceContent));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
        callback = null;
    }

    public interface PayCallback {
        void onPaySuccessed(String productId, String serviceId, ServiceContent serviceContent);

        void onPayCancel(String productId, String serviceId, ServiceContent serviceContent);

        void onPayFailture(String productId, String serviceId, ServiceContent serviceContent);
    }

    /**
     * A PayCallback that also hears the order id.
     */
    public interface OrderPayCallback extends PayCallback {
        void onPaySuccessed(String orderId, String productId, String serviceId, ServiceContent serviceContent);

        void onPayCancel(String orderId, String productId, String serviceId, ServiceContent serviceContent);

        void onPayFailture(String orderId, String productId, String serviceId, ServiceContent serviceContent);
    }

    public interface OnPayListener extends OrderPayCallback {
    }

    public interface OnOrderResult {
    }

    /**
     * Hears the order id a channel created, with the order type.
     */
    public interface OrderCallback {
        void callback(String order, int orderType);
    }

    /**
     * What was bought, as the product's server expects it: a version and its content (JSON).
     */
    public static class ServiceContent implements Parcelable {
        private final int version;
        private final String content;

        public ServiceContent(int version, String content) {
            this.version = version;
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(version);
            dest.writeString(content);
        }

        public static final Creator<ServiceContent> CREATOR = new Creator<ServiceContent>() {
            @Override
            public ServiceContent createFromParcel(Parcel source) {
                return new ServiceContent(source.readInt(), source.readString());
            }

            @Override
            public ServiceContent[] newArray(int size) {
                return new ServiceContent[size];
            }
        };
    }
}
