/*
 * Application subclass that holds two public fields, a message handler and a cache, for the rest
 * of the app to use.
 */
package oms.mmc.fortunetelling.independent.elrevan.commpent;

import com.velviria.core.action.messagehandle.MessageHandler;

import oms.mmc.app.MMCApplication;

/**
 * 紫微应用的基础Application
 */
public class ElreVanBaseApplication extends MMCApplication {

    public MessageHandler messageHandler;             // 消息处理
    public ElreVanCache     cache;                      // 缓存 cache
}
