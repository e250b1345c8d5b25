/* Stand-in for the maker's UI SDK class oms.mmc.widget.CommonDialog: the plain BaseDialog the app
 * fills with its own content layout. */
package oms.mmc.widget;

import android.content.Context;

public class CommonDialog extends BaseDialog {

    public CommonDialog(Context context) {
        super(context);
    }
}
