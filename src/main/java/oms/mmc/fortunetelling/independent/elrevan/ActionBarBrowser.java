/*
 * Forwards url to WebBrowserActivity.goBrowser with the title read from intent, so intent must not
 * be null; a missing extra passes a null title.
 */
package oms.mmc.fortunetelling.independent.elrevan;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens a page in the module's browser, titled with the intent's "title".
 */
public class ActionBarBrowser {

	public static void startBrowser(Activity activity, String url, Intent intent) {
		WebBrowserActivity.goBrowser(activity, url, "", intent.getStringExtra("title"));
	}
}
