/*
 * Turns availability reasons and bidirectional charger states into fixed English description
 * strings. describeUnavailable and describeReadOnly each choose a sentence from the reason's case.
 * describeReadOnly calls describeState for the one read-only case that carries a state. Every when
 * has no else branch, so adding a reason or state value stops compilation until it gets a string
 * here.
 */
package app.availability4

import app.charger.model.Availability.BidirectionalFenleVel
import app.charger.model.Availability.ReadOnlyReason
import app.charger.model.Availability.UnavailabilityReason

class AvailabilityDescriptionMapper {
    /**
     * Plain cases match by equality. The data-carrying cases (VersionOrBleConnectionTypeRequired,
     * VersionRequired) match with is, and their contents are ignored, so every instance gets the
     * same text.
     */
    fun describeUnavailable(reason: UnavailabilityReason): String {
        return when (reason) {
            UnavailabilityReason.BleConnectionRequired -> {
                "Not available - Bluetooth connection required"
            }

            UnavailabilityReason.BusinessFeatureIncompatible -> {
                "Not available - Public charge disabled required"
            }

            UnavailabilityReason.OcppDisabledRequired -> {
                "Not available - OCPP disabled required"
            }

            is UnavailabilityReason.VersionOrBleConnectionTypeRequired -> {
                "Not available - Version or bluetooth connection required"
            }

            is UnavailabilityReason.VersionRequired -> {
                "Not available - Version required"
            }

            UnavailabilityReason.Undefined -> {
                "Not available - Undefined reason"
            }

            UnavailabilityReason.BravaLorDisabledRequired -> {
                "Not available - Power sharing disabled required"
            }

            // These six reasons share the exact text of Undefined, so consumers of the string,
            // such as AvailabilityTracker's analytics events, cannot tell them apart from
            // Undefined or from each other.
            UnavailabilityReason.HardwareConfigRequired,
            UnavailabilityReason.WhiteLabelNotSupported,
            UnavailabilityReason.CompatibleMeterRequired,
            is UnavailabilityReason.FeatureDependency,
            UnavailabilityReason.PruRequired,
            UnavailabilityReason.NotSupported,
            -> {
                "Not available - Undefined reason"
            }
        }
    }

    fun describeReadOnly(reason: ReadOnlyReason): String {
        // Only IncompatibleFenleVel adds detail, for example "Read only - Incompatible charger
        // state: Discharging".
        return when (reason) {
            ReadOnlyReason.OcppEnabled -> "Read only - Ocpp enabled"
            is ReadOnlyReason.ChargerIsNotPrimary -> {
                "Read only - Power Sharing status is not primary"
            }

            ReadOnlyReason.ChargerIsNotBidirectional -> {
                "Read only - Charger is not bidirectional"
            }

            is ReadOnlyReason.IncompatibleFenleVel -> {
                "Read only - Incompatible charger state: " + describeState(reason.state)
            }
        }
    }

    /**
     * Gives a sentence-case label for each state. describeReadOnly appends it after "Incompatible
     * charger state: ", so CONNECTED_LOW_BATTERY yields "Read only - Incompatible charger state:
     * Connected low battery".
     */
    fun describeState(state: BidirectionalFenleVel): String {
        return when (state) {
            BidirectionalFenleVel.DISCHARGING -> "Discharging"
            BidirectionalFenleVel.ESTABLISHING_CONNECTION -> "Establishing connection"
            BidirectionalFenleVel.CONNECTED_QUEUED_BY_V2H -> "Connected queued by v2h"
            BidirectionalFenleVel.CONNECTED_LOW_BATTERY -> "Connected low battery"
            BidirectionalFenleVel.UNKNOWN -> "Unknown"
        }
    }

    companion object
}
