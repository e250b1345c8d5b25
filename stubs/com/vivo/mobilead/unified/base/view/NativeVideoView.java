/* Stand-in for the vivo ad SDK view com.vivo.mobilead.unified.base.view.NativeVideoView: an empty frame where an
   ad video would play. */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeVideoView extends FrameLayout {
    public NativeVideoView(Context context) {
        super(context);
    }

    public NativeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
