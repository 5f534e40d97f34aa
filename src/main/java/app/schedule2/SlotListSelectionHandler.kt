// Measurer es de uso interno de la libreria de ConstraintLayout
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.schedule2

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

/**
 * Coloca los elementos medidos del ConstraintLayout delegando en el measurer
 * @param delegate es el measurer que realiza la colocacion
 */
private class SlotListSelectionHandler(
    private val delegate: Measurer,
    private val schedule: List<Measurable>,
    private val slotsHolder: Map<Measurable, Placeable>
                                ) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(p1: Placeable.PlacementScope) {
        // Hands the placement scope, the measurables and their measured placeables straight to the
        // measurer, which does all the placing.
        delegate.performLayout(p1, schedule, slotsHolder)

    }
}
