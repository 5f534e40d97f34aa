package ui.scroll

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEvent

internal object PointerVelocityCalculator : VelocityCalculator {
    override fun Density.calculateVelocity(
        event: PointerEvent,
        bounds: Long
    ): Offset {
        // Folds every change in the event into one sum starting from Offset.Zero; an event with no
        // changes yields that start value.
        val velocityPx = event.changes
            .fold(initial = Offset.Zero) { acc, change ->
                acc + change.scrollDelta
            }
        return velocityPx * -64.dp.toPx()
    }
}
