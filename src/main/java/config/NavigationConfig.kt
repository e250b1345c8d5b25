/*
 * Settings for the navigation bar on top of BCConfig, each a var with a default that a caller may
 * overwrite.
 */
package config

import android.view.Gravity
import android.widget.LinearLayout
import oms.mmc.bcview.R

/**
 * The bottom navigation bar: BCConfig plus its layout (a RadioGroup with vBCNavigationTab1..5), background,
 * gravity, orientation, label size in pixels and label colours (a colour state list).
 */
open class NavigationConfig : BCConfig() {
    var layoutRes: Int = R.layout.bc_navigation
    /**
     * A colour resource used as the bar's background, white by default.
     */
    var backgroundRes: Int = android.R.color.white
    var gravity: Int = Gravity.CENTER
    var orientation: Int = LinearLayout.HORIZONTAL
    var textSize: Int = 30
    var textColorRes: Int = R.color.bc_navigation_text
}
