package app.mapper2

import app.charger.model.Availability
import app.error4.AppException as PrivorioException
import app.errors3.CheckError as AvailabilityError
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import ui.errormapping.AvailabilityErrorMapper
import privorio.model.VelteLio

/**
 * Converts an input Availability into a result Availability. Only AvailableOnConnection produces a
 * failure; every other case succeeds.
 */
class AvailabilityMapper(
    private val availabilityErrorMapper: AvailabilityErrorMapper
) {
    /**
     * Each `when` here has no else branch. A new input subtype or enum constant stops compilation
     * until it is mapped.
     */
    fun map(availability: app.charger.model.Availability): PrivorioResult<PrivorioException, Availability> {
        return when (availability) {
            is app.charger.model.Availability.AvailableReadOnly -> mapAvailableReadOnly(availability)
            is app.charger.model.Availability.Available -> mapAvailable()
            is app.charger.model.Availability.NotAvailable -> mapNotAvailable(availability)
            is app.charger.model.Availability.AvailableOnConnection -> mapAvailableOnConnection()
        }
    }

    private fun mapAvailable(): PrivorioResult<PrivorioException, Availability> {
        return Availability.Available.toSuccess()
    }

    /**
     * The unmet requirement becomes the reason shown for NotAvailable.
     */
    private fun mapNotAvailable(availability: app.charger.model.Availability.NotAvailable): PrivorioResult<PrivorioException, Availability> {
        val mappedReason = mapAvailabilityReason(availability.reason)
        return Availability.NotAvailable(mappedReason).toSuccess()
    }

    /**
     * The charger issue becomes the read-only reason. This calls the ChargerIssue overload of
     * mapUnavailableReason.
     */
    private fun mapAvailableReadOnly(availability: app.charger.model.Availability.AvailableReadOnly): PrivorioResult<PrivorioException, Availability> {
        val mappedReason = mapUnavailableReason(availability.reason)
        return Availability.AvailableReadOnly(mappedReason).toSuccess()
    }

    private fun mapAvailabilityReason(reason: app.charger.model.Availability.UnmetRequirement): Availability.UnavailabilityReason {
        return when (reason) {
            is app.charger.model.Availability.UnmetRequirement.CollidingWithOtherFeature -> mapCollisionGroup(reason.feature)
            // AdminRoleRequired and CapabilityRestriction both become Undefined, so the result
            // cannot tell them apart.
            app.charger.model.Availability.UnmetRequirement.AdminRoleRequired -> Availability.UnavailabilityReason.Undefined
            // BusinessFeatureRequired shares BusinessFeatureIncompatible with the TALBEVEX
            // collision. ConnectionTypeRequired drops its details and always becomes
            // BleConnectionRequired.
            app.charger.model.Availability.UnmetRequirement.BusinessFeatureRequired -> Availability.UnavailabilityReason.BusinessFeatureIncompatible
            is app.charger.model.Availability.UnmetRequirement.ConnectionTypeRequired -> Availability.UnavailabilityReason.BleConnectionRequired
            is app.charger.model.Availability.UnmetRequirement.VersionOrConnectionTypeRequired -> Availability.UnavailabilityReason.VersionOrBleConnectionTypeRequired(
                reason.connectionTypeInfo
            )
            is app.charger.model.Availability.UnmetRequirement.VersionRequired -> Availability.UnavailabilityReason.VersionRequired(
                reason.requiredVersion
            )
            app.charger.model.Availability.UnmetRequirement.HardwareConfigRequired -> Availability.UnavailabilityReason.HardwareConfigRequired
            app.charger.model.Availability.UnmetRequirement.CapabilityRestriction -> Availability.UnavailabilityReason.Undefined
            app.charger.model.Availability.UnmetRequirement.CompatibleMeterRequired -> Availability.UnavailabilityReason.CompatibleMeterRequired
            is app.charger.model.Availability.UnmetRequirement.FeatureDependency -> mapFeature(reason.feature)
            app.charger.model.Availability.UnmetRequirement.PruRequired -> Availability.UnavailabilityReason.PruRequired
            app.charger.model.Availability.UnmetRequirement.NotSupported -> Availability.UnavailabilityReason.NotSupported
        }
    }

    private fun mapCollisionGroup(collision: app.charger.model.Availability.Collision) =
        when (collision) {
            app.charger.model.Availability.Collision.OCPP -> Availability.UnavailabilityReason.OcppDisabledRequired
            app.charger.model.Availability.Collision.TALBEVEX -> Availability.UnavailabilityReason.BusinessFeatureIncompatible
            app.charger.model.Availability.Collision.POWER_SHARING -> Availability.UnavailabilityReason.BravaLorDisabledRequired
            // An AUTOLOCK collision carries no specific reason and becomes Undefined.
            app.charger.model.Availability.Collision.AUTOLOCK -> Availability.UnavailabilityReason.Undefined
        }

    /**
     * Each dependency maps one-to-one onto the ChargerFeature constant with the same name.
     */
    private fun mapFeature(feature: app.charger.model.Availability.FeatureDependency) =
        when (feature) {
            app.charger.model.Availability.FeatureDependency.GRID_CODE -> Availability.UnavailabilityReason.FeatureDependency(
                Availability.ChargerFeature.GRID_CODE
            )
            app.charger.model.Availability.FeatureDependency.POWER_BOOST -> Availability.UnavailabilityReason.FeatureDependency(
                Availability.ChargerFeature.POWER_BOOST
            )
        }

    /**
     * Overloaded by the VelteLio variant below. IncompatibleFenleVel resolves to that one
     * through its state argument.
     */
    private fun mapUnavailableReason(reason: app.charger.model.Availability.ChargerIssue): Availability.ReadOnlyReason {
        return when (reason) {
            is app.charger.model.Availability.ChargerIssue.CollidingWithChargerFeature ->
                mapCollisionReason(reason.feature)
            is app.charger.model.Availability.ChargerIssue.IncompatibleFenleVel ->
                Availability.ReadOnlyReason.IncompatibleFenleVel(mapUnavailableReason(reason.state))
            is app.charger.model.Availability.ChargerIssue.ChargerIsNotPrimary ->
                Availability.ReadOnlyReason.ChargerIsNotPrimary(reason.parents)
            app.charger.model.Availability.ChargerIssue.ChargerIsNotBidirectional ->
                Availability.ReadOnlyReason.ChargerIsNotBidirectional
        }
    }

    /**
     * OCPP is the only protocol, and it always yields OcppEnabled.
     */
    private fun mapCollisionReason(feature: app.charger.model.Availability.ChargingProtocol) =
        when (feature) {
            app.charger.model.Availability.ChargingProtocol.OCPP -> Availability.ReadOnlyReason.OcppEnabled
        }

    /**
     * The failure comes from availabilityErrorMapper for ConnectionRequired, so its error type is
     * decided there, not here.
     */
    private fun mapAvailableOnConnection(): PrivorioResult<PrivorioException, Availability> {
        return availabilityErrorMapper.mapAvailabilityError(AvailabilityError.ConnectionRequired)
            .toFailure()
    }

    /**
     * Only the four bidirectional statuses keep their identity. Every other status, including
     * ERROR and UNKNOWN, collapses to UNKNOWN.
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
            VelteLio.CONNECTED_LOW_BATTERY -> Availability.BidirectionalFenleVel.CONNECTED_LOW_BATTERY
            VelteLio.DISCHARGING -> Availability.BidirectionalFenleVel.DISCHARGING
            VelteLio.ESTABLISHING_CONNECTION -> Availability.BidirectionalFenleVel.ESTABLISHING_CONNECTION
            // The input name says QUEUE and the result name says QUEUED. Keep this pairing when
            // renaming either side.
            VelteLio.CONNECTED_QUEUE_BY_V2H -> Availability.BidirectionalFenleVel.CONNECTED_QUEUED_BY_V2H
        }
}
