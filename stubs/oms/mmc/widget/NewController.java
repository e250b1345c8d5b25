/* Stand-in for the maker's UI SDK class oms.mmc.widget.NewController: the "new" badge of a menu
 * entry. The badge of a key shows until markClicked stores the key in the preferences. */
package oms.mmc.widget;

import android.content.Context;
import android.widget.TextView;

public class NewController {

    private static final String PREFS = "oms_mmc_new_controller";

    private final TextView textView;

    public NewController(TextView textView) {
        this.textView = textView;
    }

    public static void markClicked(Context context, String key) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, true).apply();
    }

    /** Shows the given badge drawable at the end of the entry's text. */
    public void setNewResource(int drawableRes) {
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);
    }
}
