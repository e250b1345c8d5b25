/*
 * Holds the fields of one contact row, on top of the row id, contact id, app id and extra kept in
 * MmcBaseEntity. The fields are boxed types, so a NULL column can stay null instead of turning
 * into 0 or false.
 */
package com.velviria.talvavan.plugin.talvavan_database.entity;

/**
 * A row of MMC_CONTACT_TABLE (see ContactEntityDao).
 */
public class ContactEntity extends MmcBaseEntity {

    private String name;
    /**
     * ContactWrapper.isMale reads gender 1 as male; this class puts no range on the value.
     */
    private Integer gender;
    private String calendarType;
    private String birthday;
    private Long umixTime;
    private String defaultHour;
    private Integer timeZone;
    private Boolean isExample;

    public ContactEntity() {
    }

    /**
     * The base class takes id, contactId, appId and extra, but here appId and extra come after the
     * contact's own fields. Most arguments are Strings, so passing them in the wrong place would
     * swap columns without a compile error.
     */
    public ContactEntity(Long id, String contactId, String name, Integer gender, String calendarType,
                         String birthday, Long umixTime, String defaultHour, Integer timeZone,
                         Boolean isExample, String appId, String extra) {
        super(id, contactId, appId, extra);
        this.name = name;
        this.gender = gender;
        this.calendarType = calendarType;
        this.birthday = birthday;
        this.umixTime = umixTime;
        this.defaultHour = defaultHour;
        this.timeZone = timeZone;
        this.isExample = isExample;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getCalendarType() {
        return calendarType;
    }

    public void setCalendarType(String calendarType) {
        this.calendarType = calendarType;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Long getUmixTime() {
        return umixTime;
    }

    public void setUmixTime(Long umixTime) {
        this.umixTime = umixTime;
    }

    public String getDefaultHour() {
        return defaultHour;
    }

    public void setDefaultHour(String defaultHour) {
        this.defaultHour = defaultHour;
    }

    public Integer getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(Integer timeZone) {
        this.timeZone = timeZone;
    }

    public Boolean getIsExample() {
        return isExample;
    }

    public void setIsExample(Boolean isExample) {
        this.isExample = isExample;
    }
}
