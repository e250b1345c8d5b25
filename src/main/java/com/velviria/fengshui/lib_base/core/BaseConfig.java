package com.velviria.fengshui.lib_base.core;

/**
 * Common parent of the pay product configurations of the modules.
 */
public class BaseConfig {
}
