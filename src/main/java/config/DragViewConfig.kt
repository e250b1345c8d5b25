/*
 * Settings for the floating drag view on top of BCConfig, each a var with a default that a caller
 * may overwrite.
 */
package config

import android.view.Gravity
import oms.mmc.bcview.R

/**
 * The floating drag button: BCConfig plus its layout (vBCMoveFrameLayout, vBCViewImage, vBCViewSvgContainer,
 * vBCViewClose), whether it snaps to a side and can be dragged, where it sits and its close icon.
 */
open class DragViewConfig : BCConfig() {
    var layoutId: Int = R.layout.bc_drag_view
    var isAttach = true
    var isDrag = true
    /**
     * The default END or BOTTOM puts the view in the bottom corner on the end side of the layout
     * direction.
     */
    var gravity: Int = Gravity.END or Gravity.BOTTOM
    var leftMargin = 0
    var topMargin = 0
    var rightMargin = 0
    var bottomMargin = 0
    var closeRes: Int = R.drawable.bc_dialog_close
}
