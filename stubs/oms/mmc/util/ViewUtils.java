/* Stand-in for the maker's SDK class oms.mmc.util.ViewUtils: looks up views by id and attaches click listeners. */
package oms.mmc.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class ViewUtils {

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

    public static <T extends View> T findViewWithListener(Activity activity, int id, View.OnClickListener listener) {
        return findViewAndClick(activity, id, listener);
    }

    public static <T extends View> T findViewWithListener(View parent, int id, View.OnClickListener listener) {
        return findViewAndClick(parent, id, listener);
    }

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

}
