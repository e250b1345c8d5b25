/*
 * Gson-mapped record of one saved direction reading. It carries ids, a note, an order number, a
 * service string with its digest, and a nested extend-info object that pairs a direction string
 * with whole degrees. FengShuiRecordUploader builds these from local orders and serializes lists
 * of them under "records". Unpaid records are marked by the DEFAULT_SERVIE service value.
 */
package com.velviria.fengshui.pass.order.record;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FengShuiRecordModel implements Serializable {

    /**
     * Changing this value makes instances serialized earlier unreadable.
     */
    private static final long serialVersionUID = -352074554155512346L;

    /**
     * The uploader uses this as the service for records that have no paid direction. That covers
     * orders that aren't payable and single uploads with no id.
     */
    public static final String DEFAULT_SERVIE = "empty";

    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("extend_info_digest")
    private String extendDigest;
    @SerializedName("extend_info")
    private ExtendInfoModel extendInfo;
    @SerializedName("id")
    private String id;
    @SerializedName("note")
    private String note;
    /**
     * The uploader sets this to "" for unpaid records.
     */
    @SerializedName("order_sn")
    private String orderSn; //订单号
    /**
     * For paid orders this holds a direction name from FengShuiOrderHelper.getFangWei. Otherwise
     * it holds DEFAULT_SERVIE.
     */
    @SerializedName("service")
    private String service;
    @SerializedName("service_digest")
    private String serviceDigest;
    @SerializedName("user_id")
    private String userId;

    public String getDeviceId() {
        return deviceId;
    }

    public String getExtendDigest() {
        return extendDigest;
    }

    public ExtendInfoModel getExtendInfo() {
        return extendInfo;
    }

    public String getId() {
        return id;
    }

    public String getNote() {
        return note;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getService() {
        return service;
    }

    public String getServiceDigest() {
        return serviceDigest;
    }

    public String getUserId() {
        return userId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setExtendDigest(String extendDigest) {
        this.extendDigest = extendDigest;
    }

    public void setExtendInfo(ExtendInfoModel extendInfo) {
        this.extendInfo = extendInfo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setServiceDigest(String serviceDigest) {
        this.serviceDigest = serviceDigest;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * fw holds the direction text after FengShuiOrderHelper.changeFangWei, and deg holds floored
     * degrees. The uploader fills both through the no-arg constructor and setters.
     */
    public static class ExtendInfoModel implements Serializable {
        private static final long serialVersionUID = -2277647120634054443L;

        @SerializedName("fw")
        private String fw;
        @SerializedName("deg")
        private int deg;

        public ExtendInfoModel() {

        }

        public ExtendInfoModel(String fw, int deg) {
            this.fw = fw;
            this.deg = deg;
        }

        public int getDeg() {
            return deg;
        }

        public String getFw() {
            return fw;
        }

        public void setDeg(int deg) {
            this.deg = deg;
        }

        public void setFw(String fw) {
            this.fw = fw;
        }
    }
}
