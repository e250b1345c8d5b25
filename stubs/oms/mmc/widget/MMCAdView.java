/* Stand-in for the maker's ad banner oms.mmc.widget.MMCAdView: a plain ad stand-in. It loads no ad
 * and stays hidden, so the screen shows its content without a banner. */
package oms.mmc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MMCAdView extends FrameLayout {

    public MMCAdView(Context context) {
        this(context, null);
    }

    public MMCAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }
}
