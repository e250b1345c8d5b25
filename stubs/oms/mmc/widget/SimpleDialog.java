/* Stand-in for the maker's UI SDK class oms.mmc.widget.SimpleDialog: the plain BaseDialog the app
 * fills with its own content layout. */
package oms.mmc.widget;

import android.content.Context;

public class SimpleDialog extends BaseDialog {

    public SimpleDialog(Context context) {
        super(context);
    }
}
