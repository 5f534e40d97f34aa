/*
 * Describes how the charger is drawn in each state. The caller passes three image values, and each
 * subclass fixes a status color and an animation flag. Each subclass only forwards its images to
 * the base constructor, reordered so that chargerShadowImage comes first, and picks its
 * StateColor. Only ChargedState and ChargingState set shouldAnimate to true, so every other state
 * is drawn static.
 */
package app.charger.ui2

import app.theme.StateColor

/**
 * The Int image values are passed through unchanged, and nothing here checks them.
 */
sealed class ChargerVisualState(
    val chargerShadowImage: Int,
    val chargerImage: Int,
    val statusImage: Int,
    val statusColor: StateColor,
    val shouldAnimate: Boolean
) {
    class ChargedState(chargerImage: Int, statusImage: Int, chargerShadowImage: Int) :
        ChargerVisualState(
            chargerShadowImage,
            chargerImage,
            statusImage,
            StateColor.FillDischargingHighlight,
            true
        )

    class ChargingState(chargerImage: Int, statusImage: Int, chargerShadowImage: Int) :
        ChargerVisualState(
            chargerShadowImage,
            chargerImage,
            statusImage,
            StateColor.FillChargingHighlight,
            true
        )

    class NotChargingState(chargerImage: Int, statusImage: Int, chargerShadowImage: Int) :
        ChargerVisualState(
            chargerShadowImage,
            chargerImage,
            statusImage,
            StateColor.FillError,
            false
        )

    class DisconnectedState(chargerImage: Int, statusImage: Int, chargerShadowImage: Int) :
        ChargerVisualState(
            chargerShadowImage,
            chargerImage,
            statusImage,
            StateColor.FillReserved,
            false
        )

    class ErrorState(chargerImage: Int, statusImage: Int, chargerShadowImage: Int) :
        ChargerVisualState(
            chargerShadowImage,
            chargerImage,
            statusImage,
            StateColor.FillSecondary,
            false
        )

    class UnknownState(chargerImage: Int, statusImage: Int, chargerShadowImage: Int) :
        ChargerVisualState(chargerShadowImage, chargerImage, statusImage, StateColor.FillReady, false)

    /**
     * Uses the same color and flag as DisconnectedState, so only the class type tells these two
     * states apart.
     */
    class FaultState(chargerImage: Int, statusImage: Int, chargerShadowImage: Int) :
        ChargerVisualState(
            chargerShadowImage,
            chargerImage,
            statusImage,
            StateColor.FillReserved,
            false
        )

    class IdleState(chargerImage: Int, statusImage: Int, chargerShadowImage: Int) : ChargerVisualState(
        chargerShadowImage,
        chargerImage,
        statusImage,
        StateColor.FillPrimaryMuted,
        false
    )

    class ResumeState(chargerImage: Int, statusImage: Int, chargerShadowImage: Int) : ChargerVisualState(
        chargerShadowImage,
        chargerImage,
        statusImage,
        StateColor.FillWaiting,
        false
    )
}
