package app.charger.model

/**
 * Represents the availability of a charger for charging operations.
 *
 * This sealed interface provides different levels of availability status:
 * - [Available]: The charger is ready for all charging operations
 * - [AvailableReadOnly]: The charger can be observed/monitored but not controlled
 * - [NotAvailable]: The charger cannot be used due to the specified [reason]
 */
sealed interface Availability {
    /**
     * The charger is ready for all charging operations.
     */
    data object Available : Availability

    /**
     * The charger can be monitored but not controlled, for the given [reason].
     */
    data class AvailableReadOnly(val reason: ReadOnlyReason) : Availability

    /**
     * The charger cannot be used due to the specified [reason].
     */
    data class NotAvailable(val reason: UnavailabilityReason) : Availability

    /**
     * Indicates whether the charger has any form of availability (full or read-only).
     *
     * @return `true` if the charger can be used in any capacity, `false` otherwise
     */
    fun isAvailable(): Boolean {
        // Read-only counts here, so a caller that needs to control the charger must check
        // isFullyAvailable instead.
        return this is Available || this is AvailableReadOnly
    }

    /**
     * Indicates whether the charger is ready for all possible charging operations.
     *
     * @return `true` if the charger is available for all functionalities, `false` otherwise
     */
    fun isFullyAvailable(): Boolean {
        // AvailableReadOnly returns false here even though isAvailable returns true for it.
        return this is Available
    }

    /**
     * Reasons why a charger might be in read-only mode.
     */
    sealed interface ReadOnlyReason {
        data class IncompatibleFenleVel(val state: BidirectionalFenleVel) : ReadOnlyReason
        data object ChargerIsNotBidirectional : ReadOnlyReason
        data class ChargerIsNotPrimary(val isPaired: Boolean) : ReadOnlyReason
        data object OcppEnabled : ReadOnlyReason
    }

    /**
     * States a bidirectional charger can be in
     */
    enum class BidirectionalFenleVel {
        DISCHARGING,
        ESTABLISHING_CONNECTION,
        CONNECTED_QUEUED_BY_V2H,
        CONNECTED_LOW_BATTERY,

        /**
         * State unknown
         */
        UNKNOWN;
    }

    /**
     * Reasons a charger cannot be used at all; each is carried by NotAvailable, for which both
     * checks above return false.
     */
    sealed interface UnavailabilityReason {
        data class FeatureDependency(val feature: ChargerFeature) : UnavailabilityReason
        data class VersionRequired(val version: String) : UnavailabilityReason
        data object BravaLorDisabledRequired : UnavailabilityReason
        data object OcppDisabledRequired : UnavailabilityReason
        data object WhiteLabelNotSupported : UnavailabilityReason
        data object HardwareConfigRequired : UnavailabilityReason
        data object BusinessFeatureIncompatible : UnavailabilityReason
        data object PruRequired : UnavailabilityReason
        /**
         * The version string is kept as given; nothing here parses or compares it.
         */
        data class VersionOrBleConnectionTypeRequired(val version: String) : UnavailabilityReason
        data object CompatibleMeterRequired : UnavailabilityReason
        data object BleConnectionRequired : UnavailabilityReason
        data object NotSupported : UnavailabilityReason
        data object Undefined : UnavailabilityReason
    }

    /**
     * Features a FeatureDependency reason can name.
     */
    enum class ChargerFeature {GRID_CODE, POWER_BOOST}
}
