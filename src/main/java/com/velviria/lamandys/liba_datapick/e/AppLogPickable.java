/*
 * Activities implementing this have startAppLogPick called by LifecycleTracker when they are
 * created.
 */
package com.velviria.lamandys.liba_datapick.e;

/**
 * 实现该接口的Activity在创建时由生命周期回调启动日志采集
 *
 * @see LifecycleTracker
 */
public interface AppLogPickable {
    void startAppLogPick();
}
