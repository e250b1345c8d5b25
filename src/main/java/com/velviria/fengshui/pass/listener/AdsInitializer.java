/*
 * Declares one no-argument hook, setupAds, for setting up ads.
 */
package com.velviria.fengshui.pass.listener;

public interface AdsInitializer {

    void setupAds();
}
