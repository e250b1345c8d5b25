/* Stand-in for the Pangle ad SDK interface com.bytedance.sdk.openadsdk.TTImage: an image of a feed ad. */
package com.bytedance.sdk.openadsdk;

public interface TTImage {
    String getImageUrl();

    boolean isValid();
}
