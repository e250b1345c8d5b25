/* Stand-in for the Tencent GDT ad SDK view com.qq.e.ads.nativ.NativeExpressADView: the type of a rendered ad view; none is ever made. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    public NativeExpressADView(Context context) {
        super(context);
    }
}
