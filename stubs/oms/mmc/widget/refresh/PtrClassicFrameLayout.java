/* Stand-in for the maker's UI SDK class oms.mmc.widget.refresh.PtrClassicFrameLayout: the
 * PtrFrameLayout with the standard refresh indicator. */
package oms.mmc.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
