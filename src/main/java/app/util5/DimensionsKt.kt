/*
 * Converts between pixels and dp through the system display density; the Int variants truncate the
 * scaled value.
 */
package app.util5

import android.content.res.Resources

fun pxToDpFloat(px: Float) = px / Resources.getSystem().displayMetrics.density

fun pxToDpInt(px: Int) = (px / Resources.getSystem().displayMetrics.density).toInt()


/**
 * With density 2.75, 3dp scales to 8.25 and is returned as 8.
 */
fun dpToPx(dp: Int) = (dp * Resources.getSystem().displayMetrics.density).toInt()


fun Int.isOne(): Boolean {
    return this == 1
}

fun Int?.toStringOrDefault(): String {
    return this?.toString() ?: String.empty()
}
