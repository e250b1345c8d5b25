/* Stand-in for the maker's UI SDK class oms.mmc.widget.viewflow.CircleFlowIndicator: one dot per
 * page of a ViewFlow, the shown page's dot in the "on" drawable. */
package oms.mmc.widget.viewflow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class CircleFlowIndicator extends LinearLayout {

    private Drawable pointOn;
    private Drawable pointOff;

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void initPoint(Drawable on, Drawable off) {
        pointOn = on;
        pointOff = off;
    }

    public void onSwitched(int position, int count) {
        removeAllViews();
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            Drawable drawable = i == position ? pointOn : pointOff;
            if (drawable != null) {
                dot.setImageDrawable(drawable.getConstantState() != null ? drawable.getConstantState().newDrawable() : drawable);
            }
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(gap, 0, gap, 0);
            addView(dot, params);
        }
    }
}
