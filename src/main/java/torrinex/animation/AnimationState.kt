/*
 * Defines the three states of the energy-transfer animation, each fixing where the animated
 * progress starts and ends and which theme colours paint the line and circles.
 */
package torrinex.animation

import app.theme.StateColor

internal sealed class AnimationState(
    val initialValue: Float,
    val targetValue: Float,
    val ballColor: StateColor,
    val strokeColor: StateColor
) {
    data object Charging : AnimationState(
        initialValue = 0.0f,
        targetValue = 1.0f,
        ballColor = StateColor.FillChargingHighlight,
        strokeColor = StateColor.FillChargingMuted
    )

    /**
     * Runs from 1 to 0, so the circle travels along the line in reverse.
     */
    data object Discharging : AnimationState(
        initialValue = 1.0f,
        targetValue = 0.0f,
        ballColor = StateColor.FillDischargingHighlight,
        strokeColor = StateColor.FillDischargingMuted
    )

    data object Waiting : AnimationState(
        initialValue = 0.0f,
        targetValue = 0.0f,
        ballColor = StateColor.FillDisabled,
        strokeColor = StateColor.FillChargingMuted
    )
}
