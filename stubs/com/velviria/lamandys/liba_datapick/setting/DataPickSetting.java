/* Stand-in for the analytics SDK class com.velviria.lamandys.liba_datapick.setting.DataPickSetting:
 * initialisation keeps the app's ids; analytics record nothing. */
package com.velviria.lamandys.liba_datapick.setting;

import android.app.Application;

public class DataPickSetting {
    private static final DataPickSetting SETTING = new DataPickSetting();
    private String logPickNum;
    private String appId;

    public static DataPickSetting getSetting() {
        return SETTING;
    }

    public void init(Application application, String logPickNum, String appId) {
        this.logPickNum = logPickNum;
        this.appId = appId;
    }
}
