/*
 * Measures itself as a non-scrolling grid so it can sit inside a scrolling parent.
 */
package oms.mmc.fortune.view

import android.content.Context
import android.util.AttributeSet
import android.widget.GridView

/**
 * A GridView as tall as all its rows, for use inside a scrolling page.
 */
class NestGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : GridView(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Swaps the given height for AT_MOST a huge size so the grid asks for all its rows; shr 2
        // keeps that size within the bits a MeasureSpec holds beside its mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST))
    }
}
