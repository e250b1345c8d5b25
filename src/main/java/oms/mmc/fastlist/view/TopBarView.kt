/*
 * Builds a 48dp title bar in code: three children constrained to this ConstraintLayout, namely a
 * left and a right LinearLayout that hold items and a single-line title. The init block reads the
 * companion's look once per bar, so those fields must be set before any bar is made, and later
 * changes reach only new bars. addLeftContainerItem and addRightContainerItem both feed addItem,
 * which turns each entry into an icon or a text view, and dp converts every size.
 */
package oms.mmc.fastlist.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Title bar of the list and tool pages: a back button and item container on the left, the title in the middle,
 * an item container on the right. Items are given as [text or drawable id, View.OnClickListener] pairs; a text item
 * and the back button are padded 12dp on each side, an added icon is as wide as its picture or the size its page sets.
 * The g* fields are the app-wide look, set once at start-up.
 */
class TopBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Drawable for the back button; 0 makes the button the text "<" instead.
         */
        @JvmField var gBackResId: Int = 0
        /**
         * Background resource; 0 leaves the layout's own background untouched.
         */
        @JvmField var gTopBarBg: Int = 0
        /**
         * Colour of the title and of every text item, including a text back button.
         */
        @JvmField var gTopBarTitleColor: Int = 0xFF333333.toInt()
        /**
         * Title size in pixels; 0 or less keeps the 18sp default.
         */
        @JvmField var gTopBarTitleSize: Float = 0f
    }

    val leftContainer = LinearLayout(context)
    val rightContainer = LinearLayout(context)
    val titleView = TextView(context)

    init {
        // All three children share this height, and minHeight lets the bar grow but never be
        // shorter.
        val height = dp(48)
        minHeight = height
        if (gTopBarBg != 0) setBackgroundResource(gTopBarBg)
        leftContainer.id = View.generateViewId()
        leftContainer.gravity = Gravity.CENTER_VERTICAL
        addView(leftContainer, LayoutParams(LayoutParams.WRAP_CONTENT, height).apply {
            startToStart = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
        })
        rightContainer.id = View.generateViewId()
        rightContainer.gravity = Gravity.CENTER_VERTICAL
        addView(rightContainer, LayoutParams(LayoutParams.WRAP_CONTENT, height).apply {
            endToEnd = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
            marginEnd = dp(12)
        })
        titleView.setTextColor(gTopBarTitleColor)
        if (gTopBarTitleSize > 0) titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, gTopBarTitleSize)
        else titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        titleView.gravity = Gravity.CENTER
        titleView.maxLines = 1
        // Because it is constrained to both parent edges, the title is centred on the whole bar,
        // not on the space left between the two containers.
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, height).apply {
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
        })
        // The back button closes the page; pages that put their own items on the left replace it.
        if (context is Activity) {
            // The listener can call onBackPressed because this branch has already checked that the
            // context is an Activity.
            addItem(leftContainer, if (gBackResId != 0) gBackResId else "<", OnClickListener { context.onBackPressed() })
            // The back button is always child 0 at this point; an icon back button gets its 12dp
            // side padding only here, while a text one already has it from addItem.
            leftContainer.getChildAt(0).setPadding(dp(12), 0, dp(12), 0)
        }
    }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    fun setTitle(resId: Int) {
        titleView.setText(resId)
    }

    /** Replaces the left items (the back button included) with the given ones. */
    fun addLeftContainerItem(items: MutableList<MutableList<Any>>): TopBarView {
        leftContainer.removeAllViews()
        // A missing slot gives null, and a second slot that is not an OnClickListener leaves the
        // item without a listener.
        items.forEach { addItem(leftContainer, it.getOrNull(0), it.getOrNull(1) as? OnClickListener) }
        return this
    }

    /** Adds items to the right of the bar. */
    fun addRightContainerItem(items: MutableList<MutableList<Any>>): TopBarView {
        // This appends, so items from earlier calls stay; pass all items in one call to get each
        // exactly once.
        items.forEach { addItem(rightContainer, it.getOrNull(0), it.getOrNull(1) as? OnClickListener) }
        return this
    }

    private fun addItem(container: LinearLayout, content: Any?, listener: OnClickListener?) {
        // Any Int is taken as a drawable id, so [R.drawable.share, listener] gives an icon;
        // anything else is shown through toString, so ["Save", listener] gives text and null gives
        // an empty text.
        val view: View = when (content) {
            is Int -> ImageView(context).apply {
                setImageResource(content)
                scaleType = ImageView.ScaleType.CENTER_INSIDE
            }
            else -> TextView(context).apply {
                text = content?.toString() ?: ""
                setTextColor(gTopBarTitleColor)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                gravity = Gravity.CENTER
                setPadding(dp(12), 0, dp(12), 0)
            }
        }
        view.setOnClickListener(listener)
        // Width follows the content and height fills the 48dp container, so the whole bar height
        // is clickable.
        container.addView(view, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT))
    }

    /**
     * Rounds to the nearest pixel: 12dp at density 2.625 is 31.5, plus 0.5 gives 32px.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()
}
