/* Stand-in for the maker's UI SDK class oms.mmc.app.helper.ActivityHelper: the per-screen helper of
 * the base activities and fragments. It hands out the MMCApplication; its page and event reports
 * are analytics, which this stand-in records nowhere. */
package oms.mmc.app.helper;

import android.app.Activity;

import java.util.HashMap;

import oms.mmc.app.MMCApplication;

public class ActivityHelper {

    private Activity activity;

    public void onCreate(Activity activity) {
        this.activity = activity;
    }

    public MMCApplication getMMCApplication() {
        if (activity != null && activity.getApplication() instanceof MMCApplication) {
            return (MMCApplication) activity.getApplication();
        }
        return null;
    }

    /** The application's version managers; a screen outside an MMCApplication gets an empty registry. */
    public oms.mmc.version.VersionManagerRegistry getVersionHelper() {
        MMCApplication application = getMMCApplication();
        return application != null ? application.getMMCVersionHelper() : new oms.mmc.version.VersionManagerRegistry();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onFragmentResume(String name) {
    }

    public void onFragmentPause(String name) {
    }

    public void onEvent(Object eventId) {
    }

    public void onEvent(Object eventId, String label) {
    }

    public void onEvent(Object eventId, HashMap<String, String> values) {
    }
}
