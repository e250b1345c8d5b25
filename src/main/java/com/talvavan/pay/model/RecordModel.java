/*
 * Models one record as it travels as JSON, with Gson binding snake_case keys to the camelCase
 * fields through @SerializedName and using the field name itself where no annotation is given.
 * Several choices are held as plain strings ("male"/"female", "solar"/"lunar", "yes"/"no"), and
 * paired boolean helpers turn them into and out of booleans. A second group of birth fields
 * prefixed male and female repeats the single-person group with the same encodings. The class
 * keeps no rules between fields: every setter stores its value as given, and nothing is checked or
 * defaulted.
 */
package com.talvavan.pay.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * Serializable so a record can be passed whole through Java serialization; every field has to stay
 * serializable for that to keep working, including the JsonObject and the nested ResultModel.
 */
public class RecordModel implements Serializable {
    /**
     * Fixed version id, so serialized records stay readable after compatible edits to the class;
     * changing it makes old serialized data fail to load.
     */
    private static final long serialVersionUID = 1130358139434359652L;

    /**
     * id
     */
    private String id;
    /**
     * 姓名
     */
    private String name;
    /**
     * 性别
     */
    private String gender;
    /**
     * 生日
     */
    private String birthday;
    /**
     * 日历类型
     */
    @SerializedName("calendar_type")
    private String calendarType;
    /**
     * 时区
     */
    private Integer timezone;
    /**
     * 默认时辰
     */
    @SerializedName("default_hour")
    private String defaultHour;
    /**
     * 创建时间
     */
    @SerializedName("created_at")
    private String createdAt;
    /**
     * 用户关系
     */
    private String relation;
    /**
     * 属性
     */
    @SerializedName("attributes")
    private JsonObject attributes;
    /**
     * 设备序列号
     */
    @SerializedName("device_sn")
    private String deviceSn;
    /**
     * AppId
     */
    @SerializedName("app_id")
    private String appId;
    /**
     * 名
     */
    @SerializedName("given_name")
    private String givenName;
    /**
     * 姓
     */
    @SerializedName("family_name")
    private String familyName;
    /**
     * Bound from the "updated_at" key; like createdAt it is kept as a raw string and never parsed
     * here.
     */
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("user_id")
    private String userId;
    /**
     * Filled from "entity_name"; it is kept as given and left out of toString.
     */
    @SerializedName("entity_name")
    private String entityName;

    /**
     * The female-prefixed group mirrors birthday, calendarType, timezone and defaultHour for a
     * second person, each read from a key with the "female_" prefix, for example "female_birthday"
     * into femaleBirthday.
     */
    @SerializedName("female_name")
    private String femaleName;
    @SerializedName("female_birthday")
    private String femaleBirthday;
    @SerializedName("female_calendar_type")
    private String femaleCalendarType;
    @SerializedName("female_timezone")
    private Integer femaleTimezone;
    @SerializedName("female_default_hour")
    private String femaleDefaultHour;

    /**
     * Same layout as the female group, read from keys with the "male_" prefix, with boolean
     * helpers isMaleSolar and maleDefaultHour over them.
     */
    @SerializedName("male_name")
    private String maleName;
    @SerializedName("male_birthday")
    private String maleBirthday;
    @SerializedName("male_calendar_type")
    private String maleCalendarType;
    @SerializedName("male_timezone")
    private Integer maleTimezone;
    @SerializedName("male_default_hour")
    private String maleDefaultHour;

    private ResultModel<ServiceModel> services;

    /**
     * True only when gender is exactly "male"; null, "female", "Male" or any other text gives
     * false, because equals is case-sensitive and is called on the literal, so a null gender
     * cannot throw.
     */
    public boolean isMale() {
        return "male".equals(getGender());
    }

    /**
     * Writes one of the two literal strings, so a value set here always round-trips through
     * isMale; false stores "female", not null.
     */
    public void setMale(boolean male) {
        this.gender = male ? "male" : "female";
    }

    /**
     * True only for the exact text "solar"; anything else, including null, reads as not solar, yet
     * setSolar(false) stores "lunar".
     */
    public boolean isSolar() {
        return "solar".equals(getCalendarType());
    }

    public void setSolar(boolean solar) {
        this.calendarType = solar ? "solar" : "lunar";
    }

    /**
     * Named without an "is" prefix and sits beside getDefaultHour, which returns the raw string;
     * this one gives true only for "yes", so "no", null or "YES" all give false.
     */
    public boolean defaultHour() {
        return "yes".equals(getDefaultHour());
    }

    /**
     * Overload of the String setter below: true stores "yes", false stores "no".
     */
    public void setDefaultHour(boolean defaultHour) {
        this.defaultHour = defaultHour ? "yes" : "no";
    }

    /**
     * Same "yes" test as defaultHour(), applied to the male-prefixed field.
     */
    public boolean maleDefaultHour() {
        return "yes".equals(getMaleDefaultHour());
    }

    public void setMaleDefaultHour(boolean maleDefaultHour) {
        this.maleDefaultHour = maleDefaultHour ? "yes" : "no";
    }

    public boolean femaleDefaultHour() {
        return "yes".equals(getFemaleDefaultHour());
    }

    public void setFemaleDefaultHour(boolean femaleDefaultHour) {
        this.femaleDefaultHour = femaleDefaultHour ? "yes" : "no";
    }

    /**
     * Reads the male calendar type the way isSolar reads calendarType; null gives false.
     */
    public boolean isMaleSolar() {
        return "solar".equals(getMaleCalendarType());
    }

    public void setMaleSolar(boolean maleSolar) {
        this.maleCalendarType = maleSolar ? "solar" : "lunar";
    }

    public boolean isFemaleSolar() {
        return "solar".equals(getFemaleCalendarType());
    }

    public void setFemaleSolar(boolean femaleSolar) {
        this.femaleCalendarType = femaleSolar ? "solar" : "lunar";
    }

    public String getAppId() {
        return appId;
    }

    public JsonObject getAttributes() {
        return attributes;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCalendarType() {
        return calendarType;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDefaultHour() {
        return defaultHour;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public String getEntityName() {
        return entityName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getFemaleBirthday() {
        return femaleBirthday;
    }

    public String getFemaleCalendarType() {
        return femaleCalendarType;
    }

    public String getFemaleDefaultHour() {
        return femaleDefaultHour;
    }

    public String getFemaleName() {
        return femaleName;
    }

    public Integer getFemaleTimezone() {
        return femaleTimezone;
    }

    public String getGender() {
        return gender;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getId() {
        return id;
    }

    public String getMaleBirthday() {
        return maleBirthday;
    }

    public String getMaleCalendarType() {
        return maleCalendarType;
    }

    public String getMaleDefaultHour() {
        return maleDefaultHour;
    }

    public String getMaleName() {
        return maleName;
    }

    public Integer getMaleTimezone() {
        return maleTimezone;
    }

    public String getName() {
        return name;
    }

    public String getRelation() {
        return relation;
    }

    public ResultModel<ServiceModel> getServices() {
        return services;
    }

    /**
     * Returns a boxed Integer that is null when the JSON had no timezone, so unboxing it into an
     * int throws a NullPointerException.
     */
    public Integer getTimezone() {
        return timezone;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAttributes(JsonObject attributes) {
        this.attributes = attributes;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCalendarType(String calendarType) {
        this.calendarType = calendarType;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Stores the text unchecked; any value other than "yes", such as "true", reads back as false
     * through defaultHour().
     */
    public void setDefaultHour(String defaultHour) {
        this.defaultHour = defaultHour;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public void setFemaleBirthday(String femaleBirthday) {
        this.femaleBirthday = femaleBirthday;
    }

    public void setFemaleCalendarType(String femaleCalendarType) {
        this.femaleCalendarType = femaleCalendarType;
    }

    public void setFemaleDefaultHour(String femaleDefaultHour) {
        this.femaleDefaultHour = femaleDefaultHour;
    }

    public void setFemaleName(String femaleName) {
        this.femaleName = femaleName;
    }

    public void setFemaleTimezone(Integer femaleTimezone) {
        this.femaleTimezone = femaleTimezone;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMaleBirthday(String maleBirthday) {
        this.maleBirthday = maleBirthday;
    }

    public void setMaleCalendarType(String maleCalendarType) {
        this.maleCalendarType = maleCalendarType;
    }

    public void setMaleDefaultHour(String maleDefaultHour) {
        this.maleDefaultHour = maleDefaultHour;
    }

    public void setMaleName(String maleName) {
        this.maleName = maleName;
    }

    public void setMaleTimezone(Integer maleTimezone) {
        this.maleTimezone = maleTimezone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public void setServices(ResultModel<ServiceModel> services) {
        this.services = services;
    }

    public void setTimezone(Integer timezone) {
        this.timezone = timezone;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Prints one field per line, and covers only id, name, gender, familyName, birthday,
        // calendarType, timezone, defaultHour and relation. Null fields print as the word null, so
        // a missing name shows as name='null'. Timezone is printed without quotes.
        return new StringBuffer("RecordModel{\n")
                .append("id='").append(id).append('\'').append('\n')
                .append("name='").append(name).append('\'').append('\n')
                .append("gender='").append(gender).append('\'').append('\n')
                .append("familyName='").append(familyName).append('\'').append('\n')
                .append("birthday='").append(birthday).append('\'').append('\n')
                .append("calendarType='").append(calendarType).append('\'').append('\n')
                .append("timezone=").append(timezone).append('\n')
                .append("defaultHour='").append(defaultHour).append('\'').append('\n')
                .append("relation='").append(relation).append('\'').append('\n')
                .append('}').toString();
    }
}
