/*
 * Holds a version string and a list of channel names, each kept by reference through plain getters
 * and setters that do no checks or copying.
 */
package com.velviria.fengshui.pass.module.bean;

import java.util.List;

/**
 * 广告配置类
 */
public class AdConfig {

    private String version;
    private List<String> channel;

    public List<String> getChannel() {
        return channel;
    }

    public String getVersion() {
        return version;
    }

    public void setChannel(List<String> channel) {
        this.channel = channel;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
