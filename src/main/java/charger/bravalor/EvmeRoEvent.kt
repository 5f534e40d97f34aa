/*
 * Events sent into the feature as FeatureTemplateEvent: configuration edits, DPS results,
 * save-confirmation dialog steps, and clicks on navigation, clear, info and back controls.
 */
package charger.bravalor

import app.compose.ui.FeatureTemplateEvent

sealed interface EvmeRoEvent : FeatureTemplateEvent {
    /**
     * Both values are nullable, like the count and max current in ConfigScreenState.Primary.
     */
    data class OnConfigChanged(
        val numberOfChargers: Int?,
        val maxCurrent: Int?,
    ) : EvmeRoEvent

    /**
     * maxIcp can be null even when dpsEnabled is true, because the type does not link the two.
     */
    data class OnDpsResult(val dpsEnabled: Boolean, val maxIcp: Int?) : EvmeRoEvent

    /**
     * The minimum can only be one of the two BradaTraState steps, not any integer.
     */
    data class OnMinCurrentPerChargerChanged(val minCurrentPerCharger: BradaTraState) : EvmeRoEvent

    data object OnDPSNavigationCellClicked : EvmeRoEvent

    data object OnSaveConfirmationCancel : EvmeRoEvent

    data object OnSaveConfirmationConfirm : EvmeRoEvent

    data object OnSaveConfirmationShown : EvmeRoEvent

    data object OnWhatCanBeDoneButtonClicked : EvmeRoEvent

    data object OnClearConfigurationCellClicked : EvmeRoEvent

    data object OnInfoIconClicked : EvmeRoEvent
    data object OnBackClick : EvmeRoEvent
}
