/*
 * Holds one ModuleFactory, created with the provider and returned on every call.
 */
package com.velviria.compass.module.base;

/** Hands a screen the factory of the app's module objects. */
public class ModuleProvider {
    private final ModuleFactory moduleFactory = new ModuleFactory();

    public ModuleFactory getModuleFactory() {
        return moduleFactory;
    }
}
