/*
 * Exposes init(Bundle) as a public entry point that only forwards the saved state to the inherited
 * onCreate.
 */
package oms.mmc.fu.core.module.version;

import android.os.Bundle;

import oms.mmc.version.MainUiVersionManager;

/** The lucky-charm app's main-screen version module: set up with the main screen's saved state. */
public class MainVersionModule extends MainUiVersionManager {

    public void init(Bundle savedInstanceState) {
        onCreate(savedInstanceState);
    }
}
