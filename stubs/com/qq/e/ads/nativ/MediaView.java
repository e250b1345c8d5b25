/* Stand-in for the Tencent GDT ad SDK view com.qq.e.ads.nativ.MediaView: an empty frame where an ad video would play. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
