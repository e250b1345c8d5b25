/* Stand-in for the maker's UI SDK class oms.mmc.ui.ViewClickHelper: finds a view of an activity by
 * id and sets its click listener. */
package oms.mmc.ui;

import android.app.Activity;
import android.view.View;

public class ViewClickHelper {

    public static View findViewAndClick(Activity activity, int id, View.OnClickListener listener) {
        View view = activity == null ? null : activity.findViewById(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return view;
    }
}
