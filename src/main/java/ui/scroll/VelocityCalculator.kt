/*
 * Implementers turn a pointer event and Long bounds into a velocity Offset, within a Density
 * scope.
 */
package ui.scroll

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.unit.Density

internal interface VelocityCalculator {
    fun Density.calculateVelocity(event: PointerEvent, bounds: Long): Offset
}
