package oms.mmc.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.pay.alipay.AliPayHelper;
import oms.mmc.pay.unionpay.UnionPayHelper;
import oms.mmc.pay.wxpay.WxPayHelper;

/**
 * Runs one payment of the pay screen through the channel named by mFlow and reports the outcome to
 * its PayCallback. The channels are the billing SDKs' (Alipay, WeChat, UnionPay, Google): no channel
 * takes money, so every payment is answered as not paid.
 */
public class MMCPayController {

    public enum MMCPayFlow {
        GMPAY, ALIPAY, UNIONPAY, WECHAT
    }

    /**
     * The channel the next goPay uses; set by the pay screen right before goPay.
     */
    public static MMCPayFlow mFlow = MMCPayFlow.ALIPAY;

    private final Activity activity;
    private PayCallback callback;
    private final List<OrderCallback> orderCallbacks = new ArrayList<>();

    public MMCPayController(Activity activity, PayCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public AliPayHelper getAliPay(Activity activity) {
        return new AliPayHelper(activity);
    }

    public WxPayHelper getWXPay(Activity activity) {
        return new WxPayHelper(activity);
    }

    public UnionPayHelper getUnionPay(Activity activity) {
        return new UnionPayHelper(activity);
    }

    public void addOnOrderCallBack(OrderCallback orderCallback) {
        orderCallbacks.add(orderCallback);
    }

    public void goPay(Activity activity, PayIntentParams params) {
        if (callback == null) {
            return;
        }
        // No billing channel is reachable, so the payment is not made and no order is created.
        callback.onPayFailture(params.productid, params.serverid, params.serviceContent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
        callback = null;
        orderCallbacks.clear();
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
