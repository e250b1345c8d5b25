/* Stand-in for percent-support-extends' com.zhy.android.percent.support.PercentFrameLayout: the code
   only finds and casts it, so it is a FrameLayout (children sized by their own layout params). */
package com.zhy.android.percent.support;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Percent layout attributes are ignored here, while the library sizes children by them.
 */
public class PercentFrameLayout extends FrameLayout {

    public PercentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
