/* Stand-in for the maker's UI SDK class oms.mmc.widget.NoNetworkDialog: the same network-off tip as
 * NetworkTipDialog, shown by the pay page. */
package oms.mmc.widget;

import android.content.Context;

public class NoNetworkDialog extends NetworkTipDialog {

    public NoNetworkDialog(Context context, int theme) {
        super(context, theme);
    }
}
