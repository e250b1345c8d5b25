/* Stand-in for the maker's UI SDK dialog under the short name oms.mmc.widget.c_2 that the wish page
 * uses: a BaseDialog whose content is set from a layout by setContent. */
package oms.mmc.widget;

import android.content.Context;

public class c_2 extends BaseDialog {

    public c_2(Context context) {
        super(context);
    }

    public void setContent(int layoutRes) {
        setContentView(layoutRes);
    }
}
