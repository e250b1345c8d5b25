package com.velviria.compass.module.core;

/**
 * The old compass app's core module: FslpApplication registers this class as its plugin in
 * initModules.
 */
public class CoreModule {
}
