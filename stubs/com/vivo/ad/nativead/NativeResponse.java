/* Stand-in for the vivo ad SDK interface com.vivo.ad.nativead.NativeResponse: the type of a loaded native ad;
   the stand-in never delivers one. */
package com.vivo.ad.nativead;

import android.graphics.Bitmap;

import java.util.List;

public interface NativeResponse {
    int getMaterialMode();

    List<String> getImgUrl();

    String getIconUrl();

    String getTitle();

    String getDesc();

    Bitmap getAdLogo();

    String getAdMarkUrl();

    int getAdType();

    int getAppStatus();
}
