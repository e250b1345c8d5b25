/*
 * Callbacks of BoomMenuButton in call order: will-show and did-show, then for a tap onClicked or
 * onBackgroundClick, then will-hide and did-hide.
 */
package oms.mmc.fortunetelling.independent.ziwei.view.boom;

import oms.mmc.fortunetelling.independent.ziwei.view.boom.boombuttons.BoomButton;

/**
 * Events of a BoomMenuButton: a button tapped (by its index in the order the builders were added),
 * the background tapped, and the buttons showing and hiding.
 */
public interface OnBoomListener {
    void onClicked(int index, BoomButton button);

    void onBackgroundClick();

    void onBoomWillShow();

    void onBoomDidShow();

    void onBoomWillHide();

    void onBoomDidHide();
}
