/* Stand-in for the maker's SDK class oms.mmc.utils.ViewUtils: looks up views by id and attaches click listeners. */
package oms.mmc.utils;

import android.app.Activity;
import android.view.View;

public class ViewUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    public static <T extends View> T findViewAndClick(Activity activity, int id, View.OnClickListener listener) {
        T view = findView(activity, id);
        view.setOnClickListener(listener);
        return view;
    }

}
