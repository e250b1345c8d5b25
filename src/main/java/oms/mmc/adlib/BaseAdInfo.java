/*
 * BaseVideoAd implements it, so any video ad can be reported by these three values without knowing
 * its platform.
 */
package oms.mmc.adlib;

import oms.mmc.adlib.type.PlatformType;

/**
 * What identifies one ad: its code id, its platform and its type number.
 */
public interface BaseAdInfo {

    String getAdCodeId();

    PlatformType getCurrentPlatform();

    int getCurrentType();
}
