/*
 * Remembers the last resource id passed to setImageResource. A picture set any other way, such as
 * setImageBitmap, leaves fuImageResId unchanged.
 */
package oms.mmc.fu.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** A five-element amulet's picture; it keeps the picture's resource id (fuImageResId) for the wallpaper preview. */
public class FiveFuView extends ImageView {
    public int fuImageResId;

    public FiveFuView(Context context) {
        super(context);
    }

    public FiveFuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageResource(int resId) {
        fuImageResId = resId;
        super.setImageResource(resId);
    }
}
