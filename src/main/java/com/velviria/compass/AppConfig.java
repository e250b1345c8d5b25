package com.velviria.compass;

/** The old compass app's constants. */
public interface AppConfig {

    /** The app's code with the maker's services (its symbol). */
    String APP_CODE = com.velviria.fengshui.lib_base.constants.AppConfig.APP_SYMBOL;
}
