/*
 * Translates charger availability reasons into NotAvailableViewState values. Unavailability
 * reasons and read-only reasons go through separate public functions, and a private helper wraps
 * read-only bidirectional states in IncompatibleState. Reasons without a dedicated screen state
 * fall back to Undefined. The mapper holds no state.
 */
package app.config3

import app.charger.model.Availability.BidirectionalFenleVel
import app.charger.model.Availability.ReadOnlyReason
import app.charger.model.Availability.UnavailabilityReason

class NotAvailableStateMapper {

    /**
     * The when is exhaustive over a sealed type, so a new UnavailabilityReason subtype will not
     * compile here until it is mapped; the is branches ignore the payload of those subtypes.
     */
    fun mapNotAvailableReason(reason: UnavailabilityReason): NotAvailableViewState = when (reason) {
        UnavailabilityReason.BleConnectionRequired -> NotAvailableViewState.BleConnectionRequired
        is UnavailabilityReason.VersionOrBleConnectionTypeRequired -> NotAvailableViewState.VersionOrBleConnectionTypeRequired
        UnavailabilityReason.OcppDisabledRequired -> NotAvailableViewState.OcppDisabledRequired
        UnavailabilityReason.Undefined -> NotAvailableViewState.Undefined
        is UnavailabilityReason.VersionRequired -> NotAvailableViewState.VersionRequired
        UnavailabilityReason.BravaLorDisabledRequired -> NotAvailableViewState.BravaLorDisabledRequired
        UnavailabilityReason.BusinessFeatureIncompatible -> NotAvailableViewState.BusinessFeatureIncompatible
        // These six reasons have no dedicated view state and all become Undefined, which the view
        // model then tracks through trackGeneral.
        UnavailabilityReason.HardwareConfigRequired -> NotAvailableViewState.Undefined
        UnavailabilityReason.WhiteLabelNotSupported -> NotAvailableViewState.Undefined
        UnavailabilityReason.CompatibleMeterRequired -> NotAvailableViewState.Undefined
        is UnavailabilityReason.FeatureDependency -> NotAvailableViewState.Undefined
        UnavailabilityReason.PruRequired -> NotAvailableViewState.Undefined
        UnavailabilityReason.NotSupported -> NotAvailableViewState.Undefined
    }

    /**
     * Maps each BidirectionalFenleVel entry to the VelteLio entry of the same name and wraps it,
     * so CONNECTED_LOW_BATTERY becomes IncompatibleState(VelteLio.CONNECTED_LOW_BATTERY).
     */
    private fun mapFenleVel(state: BidirectionalFenleVel): NotAvailableViewState {
        return when(state) {
            BidirectionalFenleVel.DISCHARGING -> NotAvailableViewState.VelteLio.DISCHARGING
            BidirectionalFenleVel.ESTABLISHING_CONNECTION -> NotAvailableViewState.VelteLio.ESTABLISHING_CONNECTION
            BidirectionalFenleVel.CONNECTED_QUEUED_BY_V2H -> NotAvailableViewState.VelteLio.CONNECTED_QUEUED_BY_V2H
            BidirectionalFenleVel.CONNECTED_LOW_BATTERY -> NotAvailableViewState.VelteLio.CONNECTED_LOW_BATTERY
            BidirectionalFenleVel.UNKNOWN -> NotAvailableViewState.VelteLio.UNKNOWN
        }.let { NotAvailableViewState.IncompatibleState(it) }
    }

    fun mapReadOnlyReason(reason: ReadOnlyReason): NotAvailableViewState {
        return when(reason) {
            is ReadOnlyReason.IncompatibleFenleVel -> mapFenleVel(reason.state)
            // A read-only OcppEnabled reason reuses OcppDisabledRequired, the same state as the
            // matching unavailability reason, so both are shown and tracked alike.
            ReadOnlyReason.OcppEnabled -> NotAvailableViewState.OcppDisabledRequired
            is ReadOnlyReason.ChargerIsNotPrimary -> NotAvailableViewState.Undefined
            ReadOnlyReason.ChargerIsNotBidirectional -> NotAvailableViewState.Undefined
        }
    }
}
