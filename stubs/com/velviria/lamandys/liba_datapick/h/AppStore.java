/* Stand-in for the analytics SDK class com.velviria.lamandys.liba_datapick.h.AppStore: keeps the
 * phone number, ltv id and user ids the app hands it for this run; nothing is sent. */
package com.velviria.lamandys.liba_datapick.h;

public class AppStore {
    private static final AppStore MANAGER = new AppStore();
    private String appPhone;
    private String ltvId;
    private String appUserId;
    private String userCenterId;

    public static AppStore getManager() {
        return MANAGER;
    }

    /** The app id the SDK was set up with; none is set up here. */
    public String getAppId() {
        return null;
    }

    public void saveAppPhone(String phone) {
        appPhone = phone;
    }

    public void saveLtvId(String ltvId) {
        this.ltvId = ltvId;
    }

    public void saveAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public void saveUserCenterId(String userCenterId) {
        this.userCenterId = userCenterId;
    }
}
