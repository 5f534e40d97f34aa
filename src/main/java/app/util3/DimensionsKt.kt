/*
 * Converts a dp count to pixels using the view's display metrics.
 */
package app.util3

import android.util.TypedValue
import android.view.View

fun View.dp(value: Int): Float =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        value.toFloat(),
        resources.displayMetrics
    )
