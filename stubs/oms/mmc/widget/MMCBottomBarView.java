/* Stand-in for the maker's UI SDK class oms.mmc.widget.MMCBottomBarView: the bar under a base
 * activity's content; setBottomLayout fills it with the caller's layout. */
package oms.mmc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class MMCBottomBarView extends FrameLayout {

    public MMCBottomBarView(Context context) {
        this(context, null);
    }

    public MMCBottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View setBottomLayout(int layoutRes) {
        removeAllViews();
        return LayoutInflater.from(getContext()).inflate(layoutRes, this, true);
    }
}
