/*
 * A FrameLayout the user can drag inside its parent, which can then snap to the nearer side edge.
 * onMeasure caches the parent's size and padding. onTouchEvent uses those cached values to clamp
 * each move and to pick where the view snaps on release, so the drag bounds are only correct after
 * a measure pass. A gesture that travels at least 2 px counts as a drag and is consumed. Shorter
 * gestures go to a GestureDetector, whose single tap calls clickListener.
 */
package oms.mmc.bcview.drag

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import oms.mmc.bcview.R
import kotlin.math.min
import kotlin.math.sqrt

class MoveFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var parentWidth = 0  //parent宽
    private var parentHeight = 0 //parent高
    private var paddingLeft = 0//parent左内边距
    private var paddingRight = 0//parent右内边距
    private var paddingTop = 0//parent上内边距
    private var paddingBottom = 0//parent下内边距
    /**
     * Inset added to the left and right limits. It is 8% of half the parent width, so a 1080 px
     * parent gives 540 × 0.08 = 43.2 px. It stays 0 unless the interpolator is one of the two
     * overshoot types.
     */
    private var overshootOffset = 0f//如果使用了OvershootInterpolator和AnticipateOvershootInterpolator,则矫正一下边距

    /**
     * Touch point at ACTION_DOWN, in this view's own coordinates. Because the view moves with the
     * finger, later ev.x values stay near this point, and their difference from it is the step to
     * apply.
     */
    private var downX = 0f
    private var downY = 0f
    private var moved = false//是否移动了
    var isAttach = false  //控件的位置是否自动吸附,在左边还是右边
    var isDrag = false   //控件允许被拖动
    var clickListener: OnClickListener? = null  //点击事件监听



    private val locationOnScreen = IntArray(2)
    private val gestureDetector: GestureDetector
    private var interpolator: Interpolator

    init {
        loadAttributes(context, attrs)
        gestureDetector =
            GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onDown(e: MotionEvent): Boolean {
                    return true
                }

                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    clickListener?.onClick(this@MoveFrameLayout)
                    return true
                }
            })
        interpolator = DecelerateInterpolator()
    }

    private fun loadAttributes(context: Context, attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.MoveFrameLayout).run {
            // Both flags default to true when the attribute is absent, and the TypedArray is
            // recycled once it has been read.
            isAttach = getBoolean(R.styleable.MoveFrameLayout_IsAttach, true)
            isDrag = getBoolean(R.styleable.MoveFrameLayout_IsDrag, true)
            recycle()
        }
    }


    /**
     * 调整位置
     */
    fun adjustLocation() {
        if (isAttach) {
            // Uses the view's current x against half the parent width. For example, with a 1080 px
            // parent, x 500 snaps to the left padding and x 600 snaps to 1080 − width −
            // paddingRight.
            val center = parentWidth / 2f
            if (x <= center) {
                animate().setInterpolator(interpolator).setDuration(400L).x(paddingLeft + overshootOffset).start()
            } else {
                animate().setInterpolator(interpolator).setDuration(400L).x(parentWidth
                        - width - paddingRight - overshootOffset).start()
            }

        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val p = parent
        if (p is ViewGroup) {
            p.getLocationOnScreen(locationOnScreen)
            parentHeight = p.measuredHeight
            parentWidth = p.measuredWidth
            paddingLeft = p.paddingLeft
            paddingRight = p.paddingRight
            paddingTop = p.paddingTop
            paddingBottom = p.paddingBottom
            if (interpolator is OvershootInterpolator || interpolator is AnticipateOvershootInterpolator) {
                overshootOffset = parentWidth / 2f * 0.08f
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (isDrag) {
            // Requested on every event while dragging, so an ancestor cannot intercept the gesture
            // partway through.
            parent.requestDisallowInterceptTouchEvent(true)
            val x = ev.x
            val y = ev.y
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    moved = false
                    downX = x
                    downY = y
                }
                MotionEvent.ACTION_MOVE -> {
                    val dX = x - downX
                    val dY = y - downY
                    if (!moved) {
                        val distance = sqrt((dX * dX + dY * dY).toDouble())
                        // Once the finger is 2 px from the down point, moved stays true until the
                        // next ACTION_DOWN.
                        moved = distance >= 2
                    }
                    val currentX = getX()
                    val currentY = getY()
                    val newX = currentX + dX
                    val newY = currentY + dY
                    val leftBoundary = paddingLeft + overshootOffset
                    val rightBoundary = parentWidth - width - paddingRight - overshootOffset
                    val topBoundary = paddingTop.toFloat()
                    val bottomBoundary =
                        parentHeight - height - paddingBottom.toFloat()
                    // Clamps the position into [left, right]. For example, with a 1080 px parent,
                    // a 200 px view and no padding, the right limit is 880, so newX 950 becomes
                    // 880 and −10 becomes 0. If the view is wider than the room, the right limit
                    // wins for any newX not below the left limit.
                    val finalX = if (newX < leftBoundary) leftBoundary else min(newX, rightBoundary)
                    val finalY = if (newY < topBoundary) topBoundary else min(newY, bottomBoundary)
                    this.x = finalX
                    this.y = finalY
                }
                MotionEvent.ACTION_UP -> {
                    if (isAttach) {
                        val center = parentWidth / 2f
                        // On release, the side is chosen from the finger's raw screen X rather
                        // than the view's x.
                        if (ev.rawX <= center) {
                            animate().setInterpolator(interpolator).setDuration(400L).x(paddingLeft + overshootOffset).start()
                        } else {
                            animate().setInterpolator(interpolator).setDuration(400L).x(parentWidth
                                    - width - paddingRight - overshootOffset).start()
                        }
                    }
                }
            }
        }
        // A drag consumes the event and bypasses the detector, so no click follows it. Otherwise
        // the detector decides: its onDown returns true so it sees the whole gesture, and a single
        // tap fires clickListener.
        return if (moved) true else gestureDetector.onTouchEvent(ev)
    }
}
