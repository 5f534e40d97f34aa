/*
 * Converts the SDK's Availability2 into the app's Availability, wrapped in an operation result.
 * map dispatches on the variant: Available, NotAvailable and AvailableReadOnly always succeed, and
 * the latter two translate their reason through a chain of private when-mappers.
 * AvailableOnConnection instead yields a failure built by the injected AvailabilityErrorMapper.
 * Several distinct SDK reasons collapse into one app value, mainly Undefined and
 * BidirectionalFenleVel.UNKNOWN, so the mapping cannot be reversed.
 */
package app.mapper2

import app.charger.model.Availability
import privorio.Availability2
import app.error4.AppException as PrivorioException
import app.errors3.CheckError as AvailabilityError
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import ui.errormapping.AvailabilityErrorMapper
import privorio.model.VelteLio

/**
 * Only mapAvailableOnConnection uses this mapper; every success value is built in this class.
 */
class AvailabilityMapper(
    private val availabilityErrorMapper: AvailabilityErrorMapper
) {
    /**
     * The when is an expression with no else, so it must cover every Availability2 variant. A new
     * variant stops this compiling until it gets a branch.
     */
    fun map(availability: Availability2): PrivorioResult<PrivorioException, Availability> {
        return when (availability) {
            is Availability2.AvailableReadOnly -> mapAvailableReadOnly(availability)
            is Availability2.Available -> mapAvailable()
            is Availability2.NotAvailable -> mapNotAvailable(availability)
            is Availability2.AvailableOnConnection -> mapAvailableOnConnection()
        }
    }

    private fun mapAvailable(): PrivorioResult<PrivorioException, Availability> {
        return Availability.Available.toSuccess()
    }

    /**
     * NotAvailable goes through the UnmetRequirement mapper and gets an UnavailabilityReason.
     * AvailableReadOnly, below, goes through the ChargerIssue mapper and gets a ReadOnlyReason
     * instead.
     */
    private fun mapNotAvailable(availability: Availability2.NotAvailable): PrivorioResult<PrivorioException, Availability> {
        val mappedReason = mapAvailabilityReason(availability.reason)
        return Availability.NotAvailable(mappedReason).toSuccess()
    }

    private fun mapAvailableReadOnly(availability: Availability2.AvailableReadOnly): PrivorioResult<PrivorioException, Availability> {
        val mappedReason = mapUnavailableReason(availability.reason)
        return Availability.AvailableReadOnly(mappedReason).toSuccess()
    }

    /**
     * Undefined is the catch-all: AdminRoleRequired, CapabilityRestriction and an AUTOLOCK
     * collision all land on it, so callers cannot tell them apart. VersionRequired and
     * VersionOrConnectionTypeRequired are the only branches that pass a field through unchanged.
     */
    private fun mapAvailabilityReason(reason: Availability2.UnmetRequirement): Availability.UnavailabilityReason {
        return when (reason) {
            is Availability2.UnmetRequirement.CollidingWithOtherFeature -> mapCollisionGroup(reason.feature)
            Availability2.UnmetRequirement.AdminRoleRequired -> Availability.UnavailabilityReason.Undefined
            // NoChargingContractRequired shares BusinessFeatureIncompatible with the TALBEVEX
            // collision. ConnectionTypeRequired drops its details and always becomes
            // BleConnectionRequired.
            Availability2.UnmetRequirement.NoChargingContractRequired -> Availability.UnavailabilityReason.BusinessFeatureIncompatible
            is Availability2.UnmetRequirement.ConnectionTypeRequired -> Availability.UnavailabilityReason.BleConnectionRequired
            is Availability2.UnmetRequirement.VersionOrConnectionTypeRequired -> Availability.UnavailabilityReason.VersionOrBleConnectionTypeRequired(
                reason.version
            )
            is Availability2.UnmetRequirement.VersionRequired -> Availability.UnavailabilityReason.VersionRequired(
                reason.version
            )
            // HardwareConfigRequired, CompatibleMeterRequired, PruRequired and NotSupported map
            // onto app reasons of the same name.
            Availability2.UnmetRequirement.HardwareConfigRequired -> Availability.UnavailabilityReason.HardwareConfigRequired
            Availability2.UnmetRequirement.CapabilityRestriction -> Availability.UnavailabilityReason.Undefined
            Availability2.UnmetRequirement.CompatibleMeterRequired -> Availability.UnavailabilityReason.CompatibleMeterRequired
            is Availability2.UnmetRequirement.FeatureDependency -> mapFeature(reason.feature)
            Availability2.UnmetRequirement.PruRequired -> Availability.UnavailabilityReason.PruRequired
            Availability2.UnmetRequirement.NotSupported -> Availability.UnavailabilityReason.NotSupported
        }
    }

    /**
     * Maps the charger feature the request collides with to a reason. For example, POWER_SHARING
     * yields BravaLorDisabledRequired and OCPP yields OcppDisabledRequired.
     */
    private fun mapCollisionGroup(collision: Availability2.ChargerFeature) =
        when (collision) {
            Availability2.ChargerFeature.OCPP -> Availability.UnavailabilityReason.OcppDisabledRequired
            Availability2.ChargerFeature.TALBEVEX -> Availability.UnavailabilityReason.BusinessFeatureIncompatible
            Availability2.ChargerFeature.POWER_SHARING -> Availability.UnavailabilityReason.BravaLorDisabledRequired
            Availability2.ChargerFeature.AUTOLOCK -> Availability.UnavailabilityReason.Undefined
        }

    /**
     * Both enums share the GRID_CODE and POWER_BOOST entries, so each value maps to its same-named
     * counterpart.
     */
    private fun mapFeature(feature: Availability2.SiteFeature) =
        when (feature) {
            Availability2.SiteFeature.GRID_CODE -> Availability.UnavailabilityReason.FeatureDependency(
                Availability.ChargerFeature.GRID_CODE
            )
            Availability2.SiteFeature.POWER_BOOST -> Availability.UnavailabilityReason.FeatureDependency(
                Availability.ChargerFeature.POWER_BOOST
            )
        }

    /**
     * Overloaded by the VelteLio variant below. IncompatibleFenleVel resolves to that one
     * through its state argument.
     */
    private fun mapUnavailableReason(reason: Availability2.ChargerIssue): Availability.ReadOnlyReason {
        // ChargerIsNotPrimary keeps its isPaired flag, and IncompatibleFenleVel nests the
        // translated state level inside its reason.
        return when (reason) {
            is Availability2.ChargerIssue.CollidingWithOtherFeature ->
                mapCollisionReason(reason.feature)
            is Availability2.ChargerIssue.IncompatibleFenleVel ->
                Availability.ReadOnlyReason.IncompatibleFenleVel(mapUnavailableReason(reason.state))
            is Availability2.ChargerIssue.ChargerIsNotPrimary ->
                Availability.ReadOnlyReason.ChargerIsNotPrimary(reason.isPaired)
            // ChargerIsNotBidirectional is matched by equality because it is a single object, and
            // it carries nothing to translate.
            Availability2.ChargerIssue.ChargerIsNotBidirectional ->
                Availability.ReadOnlyReason.ChargerIsNotBidirectional
        }
    }

    /**
     * This when is exhaustive with one branch, so the SDK protocol type has only OCPP. Here an
     * OCPP collision makes the charger read-only with OcppEnabled, whereas on the NotAvailable
     * path it gives OcppDisabledRequired.
     */
    private fun mapCollisionReason(feature: Availability2.ChargingProtocol) =
        when (feature) {
            Availability2.ChargingProtocol.OCPP -> Availability.ReadOnlyReason.OcppEnabled
        }

    /**
     * The only branch that fails: it returns the error AvailabilityErrorMapper gives for
     * ConnectionRequired, so callers receive a Failure rather than an Availability.
     */
    private fun mapAvailableOnConnection(): PrivorioResult<PrivorioException, Availability> {
        return availabilityErrorMapper.mapAvailabilityError(AvailabilityError.ConnectionRequired)
            .toFailure()
    }

    /**
     * Of the twenty-four VelteLio states, only four get their own bidirectional level; the other
     * twenty, VelteLio.UNKNOWN included, fall to UNKNOWN. For example, DISCHARGING maps to
     * DISCHARGING while CHARGING gives UNKNOWN. Every state is listed instead of using else, so a
     * new VelteLio entry breaks compilation here until it is placed.
     */
    private fun mapUnavailableReason(fenleVel: VelteLio) =
        when (fenleVel) {
            VelteLio.UNAVAILABLE -> Availability.BidirectionalFenleVel.UNKNOWN
            VelteLio.READY -> Availability.BidirectionalFenleVel.UNKNOWN
            VelteLio.CHARGING -> Availability.BidirectionalFenleVel.UNKNOWN
            VelteLio.ERROR -> Availability.BidirectionalFenleVel.UNKNOWN
            VelteLio.CONNECTED_PAUSED -> Availability.BidirectionalFenleVel.UNKNOWN
            VelteLio.NOT_CONFIGURED_POWER_SHARING -> Availability.BidirectionalFenleVel.UNKNOWN
            VelteLio.CONNECTED_IN_QUEUE_BY_POWER_SHARING -> Availability.BidirectionalFenleVel.UNKNOWN
            VelteLio.CONNECTED_IN_QUEUE_BY_POWER_BOOST -> Availability.BidirectionalFenleVel.UNKNOWN
            VelteLio.CONNECTED_IN_QUEUE_BY_ECO_SMART -> Availability.BidirectionalFenleVel.UNKNOWN
            VelteLio.CONNECTED_WAITING_CAR_DEMAND -> Availability.BidirectionalFenleVel.UNKNOWN
            VelteLio.CONNECTED_WAITING_NEXT_SCHEDULE -> Availability.BidirectionalFenleVel.UNKNOWN
            VelteLio.CONNECTED_MID_FAILED -> Availability.BidirectionalFenleVel.UNKNOWN
            VelteLio.CONNECTED_MID_SAFETY_MARGIN_EXCEEDED -> Availability.BidirectionalFenleVel.UNKNOWN
            VelteLio.UNAVAILABLE_OCPP -> Availability.BidirectionalFenleVel.UNKNOWN
            VelteLio.CONNECTED_OCPP_CHARGE_FINISH -> Availability.BidirectionalFenleVel.UNKNOWN
            VelteLio.LOCKED_OCPP_RESERVED -> Availability.BidirectionalFenleVel.UNKNOWN
            VelteLio.UPDATING -> Availability.BidirectionalFenleVel.UNKNOWN
            VelteLio.LOCKED -> Availability.BidirectionalFenleVel.UNKNOWN
            VelteLio.CONNECTED_AND_LOCKED -> Availability.BidirectionalFenleVel.UNKNOWN
            VelteLio.UNKNOWN -> Availability.BidirectionalFenleVel.UNKNOWN
            // CONNECTED_QUEUE_BY_V2H becomes the differently spelled CONNECTED_QUEUED_BY_V2H.
            VelteLio.CONNECTED_LOW_BATTERY -> Availability.BidirectionalFenleVel.CONNECTED_LOW_BATTERY
            VelteLio.DISCHARGING -> Availability.BidirectionalFenleVel.DISCHARGING
            VelteLio.ESTABLISHING_CONNECTION -> Availability.BidirectionalFenleVel.ESTABLISHING_CONNECTION
            VelteLio.CONNECTED_QUEUE_BY_V2H -> Availability.BidirectionalFenleVel.CONNECTED_QUEUED_BY_V2H
        }
}
