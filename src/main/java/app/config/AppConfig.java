/*
 * Holds the keys, ids and handler that AppInitializer reads during startup. Every setter returns
 * this, so a config can be built in one chained expression and passed to
 * setAppInitializer.setAppConfig.
 */
package app.config;

import com.velviria.core.action.messagehandle.DefaultMessageHandler;

public class AppConfig {
    /**
     * Passed to the version-update check in AppInitializer.initMainActivity.
     */
    private boolean gm;
    /**
     * Used in the update check, the online-config request, the HTTP common parameters and
     * data-pick setup.
     */
    private String appId_V1;
    private String appId_V3;
    /**
     * Sent with every HTTP request as part of the common parameters.
     */
    private String channel;
    private String qiyuKey;
    private String buglyKey;
    /**
     * First argument to DataPickSetting's init.
     */
    private String logPickNum;
    /**
     * Shared by push and by both launch guides.
     */
    private DefaultMessageHandler handler;

    public String getAppId_V1() {
        return appId_V1;
    }

    public String getAppId_V3() {
        return appId_V3;
    }

    public String getBuglyKey() {
        return buglyKey;
    }

    public String getChannel() {
        return channel;
    }

    public DefaultMessageHandler getHandler() {
        return handler;
    }

    public String getLogPickNum() {
        return logPickNum;
    }

    public String getQiyuKey() {
        return qiyuKey;
    }

    public boolean isGm() {
        return gm;
    }

    public AppConfig setAppId_V1(String appId_V1) {
        this.appId_V1 = appId_V1;
        return this;
    }

    public AppConfig setAppId_V3(String appId_V3) {
        this.appId_V3 = appId_V3;
        return this;
    }

    public AppConfig setBuglyKey(String buglyKey) {
        this.buglyKey = buglyKey;
        return this;
    }

    public AppConfig setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public AppConfig setGm(boolean gm) {
        this.gm = gm;
        return this;
    }

    public AppConfig setHandler(DefaultMessageHandler handler) {
        this.handler = handler;
        return this;
    }

    public AppConfig setLogPickNum(String logPickNum) {
        this.logPickNum = logPickNum;
        return this;
    }

    public AppConfig setQiyuKey(String qiyuKey) {
        this.qiyuKey = qiyuKey;
        return this;
    }
}
