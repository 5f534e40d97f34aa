/*
 * Defines two step markers, a plain dot and a numbered step. Each one sets its own tint and
 * background colors from StateColor.
 */
package app.ui2

import app.theme.StateColor

sealed class StepType(
    val tintColor: StateColor,
    val backgroundColor: StateColor
) {
    internal object Dot : StepType(
        tintColor = StateColor.SurfaceSecondary, backgroundColor = StateColor.FillHighlight
    )

    internal data class NumberStep(val number: Int) : StepType(
        tintColor = StateColor.BackgroundNeutral, backgroundColor = StateColor.SurfaceSecondary
    )
}
