/* Stand-in for the maker's UI SDK date popup under the short name oms.mmc.widget.b_2 that the wish
 * page uses: the LunarDatePickerPopup. */
package oms.mmc.widget;

import android.content.Context;

public class b_2 extends LunarDatePickerPopup {

    public b_2(Context context, LunarDateTimeView.c_2 listener) {
        super(context, listener);
    }
}
