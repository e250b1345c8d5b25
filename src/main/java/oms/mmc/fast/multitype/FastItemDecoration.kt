/*
 * Sets each item's offsets from its adapter position, the item count and the type string. Any type
 * other than the horizontal and grid names falls to the vertical branch.
 */
package oms.mmc.fast.multitype

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing between list items, in pixels.
 * Linear lists ("linear_vertical_type", "linear_horizontal_type"): each item gets left/top/right/bottom, and
 * `space` goes between neighbouring items. Grids ("grid_vertical_type"): `spanCount` columns, `left` before the
 * first column, `space` between rows and `bottom` under the last row.
 */
open class FastItemDecoration(
    private val left: Int,
    private val top: Int,
    private val right: Int,
    private val bottom: Int,
    private val type: String,
    private val space: Int,
    private val spanCount: Int = 1
) : RecyclerView.ItemDecoration() {

    constructor(left: Int, bottom: Int, type: String, spanCount: Int, space: Int) :
            this(left, 0, 0, bottom, type, space, spanCount)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view with no adapter position gets no offsets.
        if (position == RecyclerView.NO_POSITION) return
        val count = parent.adapter?.itemCount ?: 0
        when (type) {
            "linear_horizontal_type" -> {
                outRect.set(left, top, right, bottom)
                // The last item gets no extra space: with 5 items, positions 0–3 get right plus
                // space, and position 4 gets only right.
                if (position < count - 1) outRect.right += space
            }
            "grid_vertical_type" -> {
                val columns = spanCount.coerceAtLeast(1)
                // Rows are rounded up: 7 items in 3 columns make 3 rows. Position 6 is in row 2,
                // the last, so only it gets bottom, and positions 0, 3 and 6 get left.
                val rows = (count + columns - 1) / columns
                val row = position / columns
                outRect.left = if (position % columns == 0) left else 0
                outRect.top = if (row > 0) space else 0
                outRect.bottom = if (row == rows - 1) bottom else 0
            }
            else -> {
                outRect.set(left, top, right, bottom)
                if (position < count - 1) outRect.bottom += space
            }
        }
    }
}
