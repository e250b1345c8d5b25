/* Stand-in for the OPPO (Heytap) ad SDK interface com.heytap.msp.mobad.api.params.INativeAdData: the type of a
   loaded native ad; the stand-in never delivers one. */
package com.heytap.msp.mobad.api.params;

import java.util.List;

public interface INativeAdData {
    int getCreativeType();

    List<INativeAdFile> getImgFiles();

    List<INativeAdFile> getIconFiles();

    INativeAdFile getLogoFile();

    String getTitle();

    String getDesc();

    String getClickBnText();
}
