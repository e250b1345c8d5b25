/* Stand-in for the maker's UI SDK class oms.mmc.widget.ThemedDialog: a BaseDialog in the given
 * style that tells the user the network is off and offers its settings. */
package oms.mmc.widget;

import android.content.Context;

public class ThemedDialog extends NetworkTipDialog {

    public ThemedDialog(Context context, int theme) {
        super(context, theme);
    }
}
