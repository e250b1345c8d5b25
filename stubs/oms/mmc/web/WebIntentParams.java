/* Stand-in for the maker's SDK class oms.mmc.web.WebIntentParams: the parcelable settings a web
 * page is opened with (URL, title, channel, product and pay-version ids, gm flag, ...). */
package oms.mmc.web;

import android.os.Parcel;
import android.os.Parcelable;

public class WebIntentParams implements Parcelable {

    private String url;
    private String title;
    private String channel;
    private String appSpell;
    private String productId;
    private String onlinePayVersion;
    private String ruleId;
    private String userId;
    private String nwVersion;
    private String[] serverIdsForOnline;
    private boolean isgm;
    private boolean hiddenPrice;
    private boolean wxV3;
    private boolean useAndroidM;
    private int payVersion;

    public WebIntentParams() {
    }

    protected WebIntentParams(Parcel in) {
        url = in.readString();
        title = in.readString();
        channel = in.readString();
        appSpell = in.readString();
        productId = in.readString();
        onlinePayVersion = in.readString();
        ruleId = in.readString();
        userId = in.readString();
        nwVersion = in.readString();
        serverIdsForOnline = in.createStringArray();
        isgm = in.readByte() != 0;
        hiddenPrice = in.readByte() != 0;
        wxV3 = in.readByte() != 0;
        useAndroidM = in.readByte() != 0;
        payVersion = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(channel);
        dest.writeString(appSpell);
        dest.writeString(productId);
        dest.writeString(onlinePayVersion);
        dest.writeString(ruleId);
        dest.writeString(userId);
        dest.writeString(nwVersion);
        dest.writeStringArray(serverIdsForOnline);
        dest.writeByte((byte) (isgm ? 1 : 0));
        dest.writeByte((byte) (hiddenPrice ? 1 : 0));
        dest.writeByte((byte) (wxV3 ? 1 : 0));
        dest.writeByte((byte) (useAndroidM ? 1 : 0));
        dest.writeInt(payVersion);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WebIntentParams> CREATOR = new Creator<WebIntentParams>() {
        @Override
        public WebIntentParams createFromParcel(Parcel in) {
            return new WebIntentParams(in);
        }

        @Override
        public WebIntentParams[] newArray(int size) {
            return new WebIntentParams[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getAppSpell() {
        return appSpell;
    }

    public void setAppSpell(String appSpell) {
        this.appSpell = appSpell;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getOnlinePayVersion() {
        return onlinePayVersion;
    }

    public void setOnlinePayVersion(String onlinePayVersion) {
        this.onlinePayVersion = onlinePayVersion;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNwVersion() {
        return nwVersion;
    }

    public void setServerIdsForOnline(String[] serverIdsForOnline) {
        this.serverIdsForOnline = serverIdsForOnline;
    }

    public boolean isgm() {
        return isgm;
    }

    public void setIsgm(boolean isgm) {
        this.isgm = isgm;
    }

    public void setHiddenPrice(boolean hiddenPrice) {
        this.hiddenPrice = hiddenPrice;
    }

    public void setWxV3(boolean wxV3) {
        this.wxV3 = wxV3;
    }

    public void setUseAndroidM(boolean useAndroidM) {
        this.useAndroidM = useAndroidM;
    }

    public void setPayVersion(int payVersion) {
        this.payVersion = payVersion;
    }
}
