/*
 * Carries a contact's fields from ContactEntity plus the list of its orders, which
 * PersonDao.loadAll fills through DatabaseManager.loadContactOrders. It has no row id, since
 * MmcBaseWrapper keeps none.
 */
package com.velviria.talvavan.plugin.talvavan_database.wrapper.base;

import java.util.ArrayList;
import java.util.List;

/**
 * One person of the contact store, with the orders bought for that person.
 */
public class ContactWrapper extends MmcBaseWrapper {

    private String name;
    private Integer gender;
    private String calendarType;
    private String birthday;
    private Long umixTime;
    private String defaultHour;
    private Integer timeZone;
    private Boolean isExample;
    /**
     * Starts as an empty list, so getOrders gives non-null for a new wrapper.
     */
    private List<OrderWrapper> orders = new ArrayList<>();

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

    /** Gender 1 is male; any other value, or none, is not. */
    public boolean isMale() {
        // The null check comes first because comparing unboxes gender, and a null gender would
        // throw.
        return gender != null && gender == 1;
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

    public List<OrderWrapper> getOrders() {
        return orders;
    }

    public void setOrders(List<OrderWrapper> orders) {
        // The list object is held as given, not copied. Later changes the caller makes to it show
        // here, and a null passed in comes back from getOrders.
        this.orders = orders;
    }
}
