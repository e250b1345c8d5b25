/* Stand-in for the Pangle ad SDK activity com.bytedance.sdk.openadsdk.activity.base.TTBaseVideoActivity: the
   screen of a video ad; the stand-in never opens it. */
package com.bytedance.sdk.openadsdk.activity.base;

import android.app.Activity;

public class TTBaseVideoActivity extends Activity {
}
