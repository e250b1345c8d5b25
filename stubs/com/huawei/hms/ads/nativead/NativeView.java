/* Stand-in for the Huawei ad SDK view com.huawei.hms.ads.nativead.NativeView: a plain frame that would hold a
   native ad's views. */
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeView extends FrameLayout {
    public NativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
