/*
 * Detects when a drag passes the touch slop. Each onDrag call adds the pointer's movement to a
 * running total. Once that total reaches the slop, the call returns the part of the total beyond
 * the slop; before that it returns null. Call reset to start a new gesture.
 */
package ui.scroll

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.math.abs
import kotlin.math.sign

internal class DragDistanceTracker(private val orientation: Orientation? = null) {
    private var totalDistance = Offset.Zero

    fun onDrag(dragEvent: PointerInputChange, touchSlop: Float): Offset? {
        totalDistance += dragEvent.position - dragEvent.previousPosition
        val distance = when (orientation) {
            // With no orientation the straight-line length counts; otherwise only the main axis
            // counts, e.g. total (3, 40) horizontal gives 3.
            null -> totalDistance.getDistance()
            else -> abs(mainAxisOf(totalDistance))
        }
        // The total is not cleared here, so every later call also returns non-null until reset.
        return if (distance >= touchSlop) calculatePostSlopeOffset(touchSlop) else null
    }

    fun crossAxisOf(offset: Offset) = when (orientation) {
        Orientation.Horizontal -> offset.y
        else -> offset.x
    }

    /**
     * Horizontal takes x as the main axis and y as the cross axis; any other orientation
     * swaps them.
     */
    fun mainAxisOf(offset: Offset) = when (orientation) {
        Orientation.Horizontal -> offset.x
        else -> offset.y
    }

    fun reset() {
        totalDistance = Offset.Zero
    }

    /**
     * Example without orientation: total (6, 8) with slop 8 yields (6, 8) − (0.6, 0.8)·8 = (1.2,
     * 1.6).
     */
    private fun calculatePostSlopeOffset(touchSlop: Float): Offset =
        if (orientation == null) {
            // Remove the touch slop along the direction of the accumulated drag.
            totalDistance - (totalDistance / totalDistance.getDistance()) * touchSlop
        } else {
            // Example, horizontal: total (−30, 5) with slop 10 gives −30 − 10·(−1) = −20, so the
            // result is (−20, 5); the cross axis is kept unchanged.
            val adjustedMainAxisDistance = mainAxisOf(totalDistance) -
                touchSlop * sign(mainAxisOf(totalDistance))
            val crossAxisDistance = crossAxisOf(totalDistance)
            when (orientation) {
                Orientation.Horizontal -> Offset(adjustedMainAxisDistance, crossAxisDistance)
                else -> Offset(crossAxisDistance, adjustedMainAxisDistance)
            }
        }
}
