/*
 * Supplies one shared, stateless touch listener that consumes a touch only when it falls inside a
 * circle centred on the view.
 */
package com.privorio.commons.presentation.privorio_seekbar

import android.view.MotionEvent
import android.view.View
import kotlin.math.pow

object CircleTouchListener : View.OnTouchListener {
    // Consumes touches that land inside the circle inscribed in the view
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val centerX: Float = (view.width / 2).toFloat()
        val centerY: Float = (view.height / 2).toFloat()
        val eventX = event.x
        val eventY = event.y
        // The radius is half the width even when the view is not square; a point exactly on the
        // edge returns false and is not consumed.
        return (eventX - centerX).toDouble().pow(2.0) + (eventY - centerY).toDouble().pow(2.0) <
            centerX.toDouble().pow(2.0)
    }
}
