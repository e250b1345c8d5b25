/* Stand-in for the Huawei ad SDK interface com.huawei.hms.ads.nativead.MediaContent: the media of a native ad. */
package com.huawei.hms.ads.nativead;

public interface MediaContent {
}
