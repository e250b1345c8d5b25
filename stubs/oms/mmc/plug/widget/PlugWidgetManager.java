/* Stand-in for the maker's SDK class oms.mmc.plug.widget.PlugWidgetManager: set up the SDK's home-screen widgets; the app declares none, so there is nothing to set up. */
package oms.mmc.plug.widget;

import android.content.Context;

public class PlugWidgetManager {

    private static PlugWidgetManager instance;

    public static synchronized PlugWidgetManager getInstance(Context context) {
        if (instance == null) {
            instance = new PlugWidgetManager();
        }
        return instance;
    }

    public void init() {
    }
}
