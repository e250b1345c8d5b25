/* Stand-in for the OPPO (Heytap) ad SDK interface com.heytap.msp.mobad.api.params.INativeAdFile: an image file of a native ad. */
package com.heytap.msp.mobad.api.params;

public interface INativeAdFile {
    String getUrl();
}
