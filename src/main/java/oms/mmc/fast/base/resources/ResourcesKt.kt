/*
 * Top-level shortcuts that resolve colors, drawables, strings, integers and dp/sp sizes through
 * AppContextUtil.instance.context, so callers need no Context of their own. A View extension adds
 * a click listener that drops repeat clicks.
 */
@file:JvmName("ResourcesKt")

package oms.mmc.fast.base.resources

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import oms.mmc.fast.base.util.AppContextUtil

fun getColor(id: Int): Int {
    return ContextCompat.getColor(AppContextUtil.instance.context, id)
}

fun getColorStateList(id: Int): ColorStateList? {
    return ContextCompat.getColorStateList(AppContextUtil.instance.context, id)
}

fun getDp(origin: Float): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        origin,
        AppContextUtil.instance.context.resources.displayMetrics
    ) + 0.5f
}

fun getDp(origin: Int): Int {
    // Adding 0.5 before toInt rounds to nearest: 3 dp at density 1.5 is 4.5, plus 0.5 is 5.0,
    // giving 5.
    return (TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        origin.toFloat(),
        AppContextUtil.instance.context.resources.displayMetrics
    ) + 0.5f).toInt()
}

fun getDrawable(id: Int): Drawable? {
    return ContextCompat.getDrawable(AppContextUtil.instance.context, id)
}

fun getInteger(id: Int): Int {
    return AppContextUtil.instance.context.resources.getInteger(id)
}

fun getSp(origin: Float): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        origin,
        AppContextUtil.instance.context.resources.displayMetrics
    ) + 0.5f
}

fun getSp(origin: Int): Int {
    // SP units also apply the user's font scale, so the result grows with the system text size
    // setting.
    return (TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        origin.toFloat(),
        AppContextUtil.instance.context.resources.displayMetrics
    ) + 0.5f).toInt()
}

fun getString(id: Int): String {
    return AppContextUtil.instance.context.getString(id)
}

/**
 * formatArgs are spread into the resource's format string.
 */
fun getString(id: Int, vararg formatArgs: Any): String {
    return AppContextUtil.instance.context.getString(id, *formatArgs)
}

fun getStringArray(id: Int): Array<String> {
    return AppContextUtil.instance.context.resources.getStringArray(id)
}

/**
 * Without this name, the extension would compile to the same JVM signature as the top-level
 * getDp(Int).
 */
@JvmName("getDpOf")
fun Int.getDp(): Int = getDp(this)

@JvmName("getDpOf")
fun Float.getDp(): Float = getDp(this)

/**
 * Click listener that ignores a second click within 500 ms, so a double tap opens a screen once.
 */
fun View.setOnClickDebouncing(listener: View.OnClickListener?) {
    // A null listener clears whatever listener the view had.
    if (listener == null) {
        setOnClickListener(null)
        return
    }
    // Each call captures its own timestamp, so every view debounces separately; starting at 0 lets
    // the first click through.
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        // Example: accepted clicks at 1000 and 1500 ms pass, but one at 1300 is dropped; dropped
        // clicks do not move last.
        if (now - last >= 500) {
            last = now
            listener.onClick(it)
        }
    }
}

fun View.setOnClickDebouncing(block: (View) -> Unit) {
    setOnClickDebouncing(View.OnClickListener { block(it) })
}

/** dp to pixels, as a property of the number. */
val Int.dp: Int
    /**
     * Renamed so the getter does not clash with getDp(Int) on the JVM.
     */
    @JvmName("dpOf") get() = getDp(this)
