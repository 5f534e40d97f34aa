package app.util3

import android.view.View

/**
 * True when the view's visibility is VISIBLE.
 */
fun View.isVisible(): Boolean = visibility == View.VISIBLE
