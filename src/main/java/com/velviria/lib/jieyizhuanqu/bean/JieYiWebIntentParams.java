/*
 * Carries web page settings between components as a Parcelable. The parent writes the SDK's fields
 * first, then four flags follow, one byte each. The parcel constructor reads them back in exactly
 * the order writeToParcel writes them, so any new field must take the same position in both
 * methods.
 */
package com.velviria.lib.jieyizhuanqu.bean;

import android.os.Parcel;

import oms.mmc.web.WebIntentParams;

/**
 * The web page settings of a Q&A page: those of any SDK web page, plus whether the user summary
 * header is shown and which pay channels the page may use.
 */
public class JieYiWebIntentParams extends WebIntentParams {
    private boolean needHead;
    private boolean enableAliPay;
    private boolean enabWxPay;
    private boolean enabUnionPay;

    /**
     * Leaves all four flags false.
     */
    public JieYiWebIntentParams() {
    }

    protected JieYiWebIntentParams(Parcel in) {
        super(in);
        // Each flag is one byte, 1 or 0; any nonzero byte reads back as true.
        needHead = in.readByte() != 0;
        enableAliPay = in.readByte() != 0;
        enabWxPay = in.readByte() != 0;
        enabUnionPay = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (needHead ? 1 : 0));
        dest.writeByte((byte) (enableAliPay ? 1 : 0));
        dest.writeByte((byte) (enabWxPay ? 1 : 0));
        dest.writeByte((byte) (enabUnionPay ? 1 : 0));
    }

    /**
     * Rebuilds instances through the protected parcel constructor, so unparcelling yields this
     * subclass with its four flags rather than a plain WebIntentParams.
     */
    public static final Creator<JieYiWebIntentParams> CREATOR = new Creator<JieYiWebIntentParams>() {
        @Override
        public JieYiWebIntentParams createFromParcel(Parcel in) {
            return new JieYiWebIntentParams(in);
        }

        @Override
        public JieYiWebIntentParams[] newArray(int size) {
            return new JieYiWebIntentParams[size];
        }
    };

    public boolean isNeedHead() {
        return needHead;
    }

    public void setNeedHead(boolean needHead) {
        this.needHead = needHead;
    }

    public void setEnableAliPay(boolean enableAliPay) {
        this.enableAliPay = enableAliPay;
    }

    public void setEnabWxPay(boolean enabWxPay) {
        this.enabWxPay = enabWxPay;
    }

    public void setEnabUnionPay(boolean enabUnionPay) {
        this.enabUnionPay = enabUnionPay;
    }
}
