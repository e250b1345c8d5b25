/*
 * Keeps one global, mutable LayoutParamsCallback hook, null until assigned; @JvmField exposes it
 * as a static field.
 */
package oms.mmc.fast.base.layout

import oms.mmc.fast.base.callback.LayoutParamsCallback

class LayoutConfig {
    companion object {
        @JvmField
        var beforeGenerateLayoutParams: LayoutParamsCallback? = null
    }
}
