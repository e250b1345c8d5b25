/* Stand-in for the GifView library's com.ant.liao.GifView (called by its obfuscated a(w, h)): an
   ImageView that plays a GIF resource through Glide at the size it is given. */
package com.ant.liao;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GifView extends ImageView {

    /** How frames show while the GIF decodes; Glide shows the first frame at once in every mode. */
    public enum GifImageType {
        WAIT_FINISH, SYNC_DECODER, COVER
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifImage(int resId) {
        Glide.with(this).load(resId).into(this);
    }

    /** Glide shows the first frame at once and plays the rest as it decodes, whatever the type. */
    public void setGifImageType(GifImageType type) {
    }

    /** Shows the GIF at this size in pixels. */
    public void a(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            setLayoutParams(new ViewGroup.LayoutParams(width, height));
        } else {
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        }
        setScaleType(ScaleType.FIT_XY);
    }
}
