/*
 * Maps each alignment constant to an android.view.Gravity value that a layout can apply directly.
 */
package oms.mmc.fortunetelling.independent.ziwei.view.boom.boombuttons;

import android.view.Gravity;

/**
 * Where the shown buttons sit on the screen: BR is the bottom right corner.
 */
public enum ButtonPlaceAlignmentEnum {
    /**
     * END resolves to the right in left-to-right layouts and to the left in right-to-left ones.
     */
    BR(Gravity.BOTTOM | Gravity.END);

    private final int gravity;

    ButtonPlaceAlignmentEnum(int gravity) {
        this.gravity = gravity;
    }

    public int gravity() {
        return gravity;
    }
}
