package ui.scroll

import R0.g_2
import R0.h_2
import d1.B_2
import kotlin.math.abs
import kotlin.math.sign

/**
 * With a null orientation, slop is tested on the whole accumulated distance; otherwise only on the
 * main axis.
 */
internal class DragDistanceTracker(private val orientation: ConnectivityAwareEvent? = null) {
    private var totalDistance = g_2.b.c()

    fun onDrag(dragEvent: B_2, touchSlop: Float): g_2? {
        totalDistance = g_2.r(totalDistance, g_2.q(dragEvent.h(), dragEvent.k()))
        val distance = when (orientation) {
            null -> g_2.k(totalDistance)
            else -> abs(mainAxisOf(totalDistance))
        }
        // Returns null until the slop is reached, then the accumulated offset with the slop
        // removed. The total keeps growing until reset.
        return if (distance >= touchSlop) g_2.d(calculatePostSlopeOffset(touchSlop)) else null
    }

    fun crossAxisOf(offset: Long) = when (orientation) {
        ConnectivityAwareEvent.Horizontal -> g_2.n(offset)
        else -> g_2.m(offset)
    }

    /**
     * Horizontal takes g_2.m as the main axis and g_2.n as the cross axis; any other orientation
     * swaps them.
     */
    fun mainAxisOf(offset: Long) = when (orientation) {
        ConnectivityAwareEvent.Horizontal -> g_2.m(offset)
        else -> g_2.n(offset)
    }

    fun reset() {
        totalDistance = g_2.b.c()
    }

    private fun calculatePostSlopeOffset(touchSlop: Float): Long =
        if (orientation == null) {
            // Remove the touch slop along the direction of the accumulated drag.
            g_2.q(totalDistance, g_2.s(g_2.h(totalDistance, g_2.k(totalDistance)), touchSlop))
        } else {
            // Slop is taken off toward the drag's sign: main axis 30 with slop 8 gives 22, and -30
            // gives -22.
            val adjustedMainAxisDistance = mainAxisOf(totalDistance) -
                touchSlop * sign(mainAxisOf(totalDistance))
            val crossAxisDistance = crossAxisOf(totalDistance)
            when (orientation) {
                // The main axis goes first for Horizontal and second otherwise, matching
                // mainAxisOf.
                ConnectivityAwareEvent.Horizontal -> h_2.a(adjustedMainAxisDistance, crossAxisDistance)
                else -> h_2.a(crossAxisDistance, adjustedMainAxisDistance)
            }
        }
}
