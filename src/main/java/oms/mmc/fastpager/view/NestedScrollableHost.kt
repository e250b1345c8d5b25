/*
 * Lets a ViewPager2 nested in another ViewPager2 keep drags along the outer pager's axis while it
 * can still scroll that way, and hands them back to the outer pager otherwise.
 * onInterceptTouchEvent passes each event to handleTouchEvent. That method records the down point
 * and switches requestDisallowInterceptTouchEvent on the parents, using the touch slop from the
 * constructors as the threshold. Events are never consumed here.
 */
package oms.mmc.fastpager.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue
import kotlin.math.sign

open class NestedScrollableHost : ConstraintLayout {

    private var touchSlop = 0
    private var downX = 0f
    private var downY = 0f

    private fun getChild(): View? {
        val childCount = childCount

        var index = 0
        while (index < childCount) {
            val iterIndex = index
            index++
            val child = getChildAt(iterIndex)
            if (child is ViewPager2) {
                return child
            }
        }

        return null
    }

    /**
     * Walks up the parent chain, stopping at the first parent that is not a View, and returns the
     * nearest ViewPager2 ancestor.
     */
    private fun getParentViewPager(): ViewPager2? {
        var v: View? = parent as? View
        while (v != null) {
            if (v is ViewPager2) {
                return v
            }
            v = v.parent as? View
        }
        return null
    }

    private fun canScrollInDirection(orientation: Int, delta: Float): Boolean {
        // A finger delta is opposite to the scroll direction. For example, dx +20 gives direction
        // -1, which asks whether the child can scroll back toward its start. A delta of 0 gives
        // direction 0.
        val direction = -delta.sign.toInt()
        val scroll: Boolean
        when (orientation) {
            ViewPager2.ORIENTATION_HORIZONTAL -> {
                scroll = getChild()?.canScrollHorizontally(direction) ?: false
            }
            ViewPager2.ORIENTATION_VERTICAL -> {
                scroll = getChild()?.canScrollVertically(direction) ?: false
            }
            else -> throw IllegalArgumentException()
        }
        return scroll
    }

    private fun handleTouchEvent(e: MotionEvent) {
        val parentViewPager = getParentViewPager() ?: return
        val orientation = parentViewPager.orientation

        // If there is no child, or the child cannot scroll either way along the outer axis,
        // nothing changes and the outer pager intercepts as usual.
        if (!canScrollInDirection(orientation, -1f) && !canScrollInDirection(orientation, 1f)) {
            return
        }

        if (e.action == MotionEvent.ACTION_DOWN) {
            downX = e.x
            downY = e.y
            // Only the child's vertical band is checked. With the child's top at 100 and bottom at
            // 500, a down at y 600 returns without claiming the gesture, although downX and downY
            // are already stored.
            if (getChild() == null || !(downY > getChild()!!.top && downY < getChild()!!.bottom)) {
                return
            }
            // Touch starts inside the child, disallow all parents to intercept
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (e.action == MotionEvent.ACTION_MOVE) {
            val dx = e.x - downX
            val dy = e.y - downY
            val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

            // movement along the parent ViewPager2's orientation counts half
            val scaledDx = dx.absoluteValue * if (isVpHorizontal) .5f else 1f
            val scaledDy = dy.absoluteValue * if (isVpHorizontal) 1f else .5f

            // With a horizontal outer pager and a slop of 16, dx 30 and dy 10 scale to 15 and 10,
            // so no decision is made yet. At dx 40 the scaled value is 20, which exceeds the slop
            // and decides.
            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                // True when the larger scaled movement runs across the outer axis. On a tie, the
                // gesture counts as parallel for a horizontal pager and perpendicular for a
                // vertical one.
                if (isVpHorizontal == (scaledDy > scaledDx)) {
                    // Gesture is perpendicular, allow all parents to intercept
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    // Gesture is parallel, query child if movement in that direction is possible
                    if (canScrollInDirection(orientation, if (isVpHorizontal) dx else dy)) {
                        // Child can scroll, disallow all parents to intercept
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        // Child cannot scroll, allow all parents to intercept
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
    }

    constructor(context: Context) : super(context) {
        touchSlop = ViewConfiguration.get(getContext()).scaledTouchSlop
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        touchSlop = ViewConfiguration.get(getContext()).scaledTouchSlop
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleTouchEvent(e)
        return super.onInterceptTouchEvent(e)
    }

}
