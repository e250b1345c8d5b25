/* Stand-in for the sign-in SDK's account record com.velviria.talvavan.login.http.TalvavanUserInFo (read
 * from the account JSON by Gson; the local account's values are in talvavan-account.json). */
package com.velviria.talvavan.login.http;

import java.io.Serializable;

public class TalvavanUserInFo implements Serializable {
    private String userId;
    private String userCenterId;
    private String nickName;
    private String avatar;
    private String phone;
    private String email;
    private int gender;
    /** Seconds since 1970. */
    private long birthday;
    private String region;
    private int married;
    private int workStatus;
    private int score;
    private boolean vip;
    private String vipStartDate;
    private String vipEndDate;

    public String getUserId() {
        return userId;
    }

    public String getUserCenterId() {
        return userCenterId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public int getGender() {
        return gender;
    }

    public long getBirthday() {
        return birthday;
    }

    public String getRegion() {
        return region;
    }

    public int getMarried() {
        return married;
    }

    public int getWorkStatus() {
        return workStatus;
    }

    public int getScore() {
        return score;
    }

    public boolean isVip() {
        return vip;
    }

    public String getVipStartDate() {
        return vipStartDate;
    }

    public String getVipEndDate() {
        return vipEndDate;
    }
}
