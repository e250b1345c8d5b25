/* Stand-in for the maker's SDK class oms.mmc.util.ViewFinder: looks up views by id and attaches click listeners. */
package oms.mmc.util;

import android.app.Activity;
import android.view.View;

public class ViewFinder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    public static <T extends View> T findViewAndClick(Activity activity, int id, View.OnClickListener listener) {
        T view = findView(activity, id);
        view.setOnClickListener(listener);
        return view;
    }

    public static <T extends View> T findViewAndClick(View parent, int id, View.OnClickListener listener) {
        T view = findView(parent, id);
        view.setOnClickListener(listener);
        return view;
    }

    public static <T extends View> T find(Activity activity, int id) {
        return findView(activity, id);
    }

    public static <T extends View> T find(View parent, int id) {
        return findView(parent, id);
    }

}
