/*
 * Text helpers: HTML parsing that uses legacy mode on Android N and later and the one-argument
 * call below that, plus null and emptiness checks.
 */
package oms.mmc.fast.base.resources

import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.TextUtils

fun String.fromHtml(): Spanned {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
        this,
        Html.FROM_HTML_MODE_LEGACY
    ) else Html.fromHtml(this)
}

/* # not null */
fun TextUtils.isNotEmpty(text: CharSequence): Boolean {
    return !TextUtils.isEmpty(text)
}

fun Any?.isNotNull(): Boolean {
    return !isNull()
}

fun Any?.isNull(): Boolean {
    // Declared on Any?, so it can be called on a null reference.
    return this == null
}
