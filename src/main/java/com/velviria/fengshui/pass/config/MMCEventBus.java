/*
 * Gives callers one static accessor for the process-wide EventBus, which is where posting and
 * subscribing happen.
 */
package com.velviria.fengshui.pass.config;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus: the default EventBus.
 */
public class MMCEventBus {

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }
}
