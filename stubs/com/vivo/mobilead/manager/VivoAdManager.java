/* Stand-in for the vivo ad SDK class com.vivo.mobilead.manager.VivoAdManager: set-up needs nothing here; no ad
   is ever served. */
package com.vivo.mobilead.manager;

import android.app.Application;

public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Does nothing here, while the vivo SDK initializes itself with the media ID.
     */
    public void init(Application application, String mediaId) {
    }
}
