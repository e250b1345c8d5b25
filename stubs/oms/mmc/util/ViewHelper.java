/* Stand-in for the maker's SDK class oms.mmc.util.ViewHelper: looks up views by id and attaches click listeners. */
package oms.mmc.util;

import android.app.Activity;
import android.view.View;

public class ViewHelper {

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

}
