/*
 * Immutable holder of one user's details, filled once by the constructor and read through getters;
 * any change needs a new instance.
 */
package com.velviria.lib.jieyizhuanqu.bean;

/**
 * The user a Q&A page is about: name, gender (1 male, 0 female), birthday (yyyyMMddHHmmss), whether
 * the birth hour is known, and whether this is the sample user shown when the app has none.
 */
public class JieYiClientData {
    private final String name;
    /**
     * Stored as a number, while getWebUserInfoFormat takes gender as text, so 1 or 0 must be
     * turned into words before it is passed there.
     */
    private final int gender;
    private final String birthday;
    private final boolean isExactHour;
    private final boolean isExample;

    public JieYiClientData(String name, int gender, String birthday, boolean isExactHour, boolean isExample) {
        this.name = name;
        this.gender = gender;
        this.birthday = birthday;
        this.isExactHour = isExactHour;
        this.isExample = isExample;
    }

    public String getName() {
        return name;
    }

    public int getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public boolean getIsExactHour() {
        return isExactHour;
    }

    public boolean getIsExample() {
        return isExample;
    }
}
