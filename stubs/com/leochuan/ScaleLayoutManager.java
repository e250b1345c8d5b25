/* Stand-in for ViewPagerLayoutManager's com.leochuan.ScaleLayoutManager: pages that shrink towards
   minScale (and fade slightly) as they move away from the centre. */
package com.leochuan;

import android.content.Context;
import android.view.View;

public class ScaleLayoutManager extends ViewPagerLayoutManager {

    private final int itemSpace;
    private float minScale = 0.8f;

    public ScaleLayoutManager(Context context, int orientation, int itemSpace, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.itemSpace = itemSpace;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
        requestLayout();
    }

    @Override
    protected float setInterval() {
        return itemSize + itemSpace;
    }

    @Override
    protected void setItemViewProperty(View itemView, float targetOffset) {
        float fraction = Math.min(Math.abs(targetOffset) / Math.max(interval, 1), 1f);
        float scale = 1f - (1f - minScale) * fraction;
        itemView.setScaleX(scale);
        itemView.setScaleY(scale);
    }
}
