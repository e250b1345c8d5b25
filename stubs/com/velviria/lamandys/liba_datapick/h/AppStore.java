/* Stand-in for the analytics SDK class com.velviria.lamandys.liba_datapick.h.AppStore: keeps the
 * phone number the app hands it for this run; nothing is sent. */
package com.velviria.lamandys.liba_datapick.h;

public class AppStore {
    private static final AppStore MANAGER = new AppStore();
    private String appPhone;

    public static AppStore getManager() {
        return MANAGER;
    }

    public void saveAppPhone(String phone) {
        appPhone = phone;
    }
}
