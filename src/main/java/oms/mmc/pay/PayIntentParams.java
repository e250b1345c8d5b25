/*
 * Carries the product, user, order and channel-switch values between a caller and the pay screen
 * as one Parcelable. startPay puts it under a fixed extra key and starts the screen with request
 * code 1000, which the caller's result handling matches. The parcel constructor reads fields in
 * exactly the order writeToParcel writes them: strings first, then the float price, the service
 * content, and the flags as ints. Adding or moving a field therefore needs the same change in both
 * places.
 */
package oms.mmc.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * What the pay screen sells and how it may be paid; travels to MMCPayActivity and back in the
 * intent extra "com_velviria_pay_intent_params".
 */
public class PayIntentParams implements Parcelable {
    /**
     * Lets the caller pick the pay screen's result out of the results it receives.
     */
    public static final int REQUEST_CODE_PAY = 1000;
    public String productid;
    public String serverid;
    public String productName;
    public String productContent;
    public String productOriginPrice;
    public String couponTitle;
    public String prizeid;
    public String userid;
    public String username;
    public String channel;
    public String orderId;
    public String onLineOrderId;
    public String onLineServerId;
    /**
     * A float, so amounts such as 9.9 are held only approximately.
     */
    public float productPrice;
    /**
     * Written with writeParcelable, so it may be null.
     */
    public MMCPayController.ServiceContent serviceContent;
    public boolean enablePrize;
    public boolean enabGmPay;
    public boolean enableAliPay;
    public boolean enabWxPay;
    public boolean enabUnionPay;
    public boolean useAndroidM;
    public boolean useCustomerProName;
    public boolean hiddenPrice;
    public boolean isWxPayV3;

    /**
     * Fields start as null, 0 and false, and callers assign them directly.
     */
    public PayIntentParams() {
    }

    protected PayIntentParams(Parcel in) {
        productid = in.readString();
        serverid = in.readString();
        productName = in.readString();
        productContent = in.readString();
        productOriginPrice = in.readString();
        couponTitle = in.readString();
        prizeid = in.readString();
        userid = in.readString();
        username = in.readString();
        channel = in.readString();
        orderId = in.readString();
        onLineOrderId = in.readString();
        onLineServerId = in.readString();
        productPrice = in.readFloat();
        // Uses the ServiceContent class loader so the nested object can be rebuilt from the
        // parcel.
        serviceContent = in.readParcelable(MMCPayController.ServiceContent.class.getClassLoader());
        // Booleans travel as 1 or 0; any other int reads back as false.
        enablePrize = in.readInt() == 1;
        enabGmPay = in.readInt() == 1;
        enableAliPay = in.readInt() == 1;
        enabWxPay = in.readInt() == 1;
        enabUnionPay = in.readInt() == 1;
        useAndroidM = in.readInt() == 1;
        useCustomerProName = in.readInt() == 1;
        hiddenPrice = in.readInt() == 1;
        isWxPayV3 = in.readInt() == 1;
    }

    /**
     * An order started on the web ("online") carries its online order or server id; the product
     * data then comes from the online product info.
     */
    public static boolean isUrlOnline(PayIntentParams params) {
        // Either id alone is enough. A null and an empty string both count as absent.
        return !TextUtils.isEmpty(params.onLineOrderId) || !TextUtils.isEmpty(params.onLineServerId);
    }

    /**
     * Opens the pay screen for a result; the result's intent carries the params back.
     */
    public static void startPay(Activity activity, PayIntentParams params, Class<?> payActivity) {
        Intent intent = new Intent(activity, payActivity);
        // The key must match the one the pay screen reads.
        intent.putExtra("com_velviria_pay_intent_params", params);
        activity.startActivityForResult(intent, REQUEST_CODE_PAY);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productid);
        dest.writeString(serverid);
        dest.writeString(productName);
        dest.writeString(productContent);
        dest.writeString(productOriginPrice);
        dest.writeString(couponTitle);
        dest.writeString(prizeid);
        dest.writeString(userid);
        dest.writeString(username);
        dest.writeString(channel);
        dest.writeString(orderId);
        dest.writeString(onLineOrderId);
        dest.writeString(onLineServerId);
        dest.writeFloat(productPrice);
        dest.writeParcelable(serviceContent, flags);
        // Flags are written in the same order the parcel constructor reads them.
        dest.writeInt(enablePrize ? 1 : 0);
        dest.writeInt(enabGmPay ? 1 : 0);
        dest.writeInt(enableAliPay ? 1 : 0);
        dest.writeInt(enabWxPay ? 1 : 0);
        dest.writeInt(enabUnionPay ? 1 : 0);
        dest.writeInt(useAndroidM ? 1 : 0);
        dest.writeInt(useCustomerProName ? 1 : 0);
        dest.writeInt(hiddenPrice ? 1 : 0);
        dest.writeInt(isWxPayV3 ? 1 : 0);
    }

    /**
     * Required by Parcelable: the system finds this static field by name to rebuild the object.
     */
    public static final Creator<PayIntentParams> CREATOR = new Creator<PayIntentParams>() {
        @Override
        public PayIntentParams createFromParcel(Parcel source) {
            return new PayIntentParams(source);
        }

        @Override
        public PayIntentParams[] newArray(int size) {
            return new PayIntentParams[size];
        }
    };
}
