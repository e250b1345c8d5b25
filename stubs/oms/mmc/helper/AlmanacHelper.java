/* Stand-in for the maker's SDK class oms.mmc.helper.AlmanacHelper: turns almanac text with HTML links into clickable text. */
package oms.mmc.helper;

import android.content.Context;
import android.text.Html;

public class AlmanacHelper {

    private static AlmanacHelper instance;

    public static synchronized AlmanacHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AlmanacHelper();
        }
        return instance;
    }

    public CharSequence buildLinkText(String text) {
        return text == null ? "" : Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    }
}
