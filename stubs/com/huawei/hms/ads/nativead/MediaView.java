/* Stand-in for the Huawei ad SDK view com.huawei.hms.ads.nativead.MediaView: an empty frame where a native
   ad's media would show. */
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
