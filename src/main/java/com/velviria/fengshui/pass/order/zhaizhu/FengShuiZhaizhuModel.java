/*
 * Holds one person record as exchanged with the server and cached on the device. Gson maps each
 * snake_case JSON key to a field through @SerializedName, so a field can be renamed freely, but
 * changing an annotation value changes the wire format. The list screen fills these from server
 * responses and reads them back. It uses the digest to match a record for deletion and against the
 * cached copy.
 */
package com.velviria.fengshui.pass.order.zhaizhu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velviria.fengshui.pass.order.record.FengShuiRecordModel;

import java.io.Serializable;
import java.util.List;

public class FengShuiZhaizhuModel implements Serializable {

    /**
     * Fixed so that Java-serialized copies stay readable while the field set stays compatible.
     */
    private static final long serialVersionUID = 1547362319855760752L;
    @SerializedName("id")
    private String id;
    @SerializedName("user_id")
    private String userId;
    /**
     * Compared by equals when deleting or matching the cached person, so callers expect it to be
     * non-null.
     */
    @SerializedName("contact_digest")
    private String digest;
    @SerializedName("name")
    private String name;
    /**
     * The list screen writes 1 when the man radio button is checked and 0 for any other choice.
     */
    @SerializedName("gender")
    private int gender;
    @SerializedName("birthday")
    private String birthday;
    @SerializedName("default_hour")
    private String mDefaultHour;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("module")
    private String module;
    @SerializedName("calendar_type")
    private String mCalendarType;
    @SerializedName("time_zone_diff")
    private int mTimeZoneDiff;
    @SerializedName("services")
    @Expose(deserialize = true, serialize = false)
    private List<FengShuiRecordModel> services;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getDefaultHour() {
        return mDefaultHour;
    }

    public void setDefaultHour(String defaultHour) {
        mDefaultHour = defaultHour;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getCalendarType() {
        return mCalendarType;
    }

    public void setCalendarType(String calendarType) {
        mCalendarType = calendarType;
    }

    public int getTimeZoneDiff() {
        return mTimeZoneDiff;
    }

    public void setTimeZoneDiff(int timeZoneDiff) {
        mTimeZoneDiff = timeZoneDiff;
    }

    public List<FengShuiRecordModel> getServices() {
        return services;
    }

    public void setServices(List<FengShuiRecordModel> services) {
        this.services = services;
    }

}
