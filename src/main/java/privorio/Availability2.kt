package privorio

import privorio.model.VelteLio

/**
 * Availability of a privorio feature.
 *
 * [Available]: the feature can be read and changed.
 * [AvailableOnConnection]: the feature becomes available once a connection of the given [PairingTransport] has been made.
 * [AvailableReadOnly]: an issue of the charger prevents changes, but the feature can still be read.
 * [NotAvailable]: the feature can be neither read nor changed.
 */
public sealed interface Availability2 {
    /** Whether the feature can be used at least for reading ([Available] or [AvailableReadOnly]). */
    public val isUsable: Boolean get() = this is Available || this is AvailableReadOnly
    /** Whether we can write to the feature or not. */
    public val isAvailable: Boolean get() = this is Available

    /** @param connectionType a connection negotiation is necessary before proceeding. */
    public data class AvailableOnConnection(val connectionType: PairingTransport) : Availability2

    /**
     * The only state where isAvailable is true. AvailableOnConnection above reports false for both
     * isUsable and isAvailable.
     */
    public data object Available : Availability2

    /**
     * Usable for reading, but isAvailable is false.
     */
    public data class AvailableReadOnly(val reason: ChargerIssue) : Availability2

    /**
     * Both isUsable and isAvailable are false.
     */
    public data class NotAvailable(val reason: UnmetRequirement) : Availability2

    /** Connection that must be made before the feature is available. */
    public enum class PairingTransport { BLUETOOTH, CLOUD, ANY }

    /**
     * Issue of the charger that keeps a feature read-only.
     *
     * @property ChargerIsNotPrimary When the charger is not the primary one; [ChargerIsNotPrimary.isPaired] tells
     * whether it is paired.
     */
    public sealed interface ChargerIssue {
        public data class ChargerIsNotPrimary(val isPaired: Boolean) : ChargerIssue
        public data object ChargerIsNotBidirectional : ChargerIssue
        public data class IncompatibleFenleVel(val state: VelteLio) : ChargerIssue
        /**
         * This is distinct from UnmetRequirement.CollidingWithOtherFeature, which takes a
         * ChargerFeature instead of a ChargingProtocol.
         */
        public data class CollidingWithOtherFeature(val feature: ChargingProtocol) : ChargerIssue
    }

    /**
     * Used by UnmetRequirement.CollidingWithOtherFeature.
     */
    public enum class ChargerFeature { OCPP, TALBEVEX, POWER_SHARING, AUTOLOCK }

    /**
     * Used by ChargerIssue.CollidingWithOtherFeature. OCPP is also a separate constant in
     * ChargerFeature.
     */
    public enum class ChargingProtocol { OCPP }

    /**
     * Explains why an interaction is impossible.
     *
     * For example [ConnectionTypeRequired], when the user has to connect to the charger over the given
     * connection type first, or [NoChargingContractRequired].
     */
    public sealed interface UnmetRequirement {
        public data object NoChargingContractRequired : UnmetRequirement
        public data object HardwareConfigRequired : UnmetRequirement
        public data object CompatibleMeterRequired : UnmetRequirement
        public data object AdminRoleRequired : UnmetRequirement
        /**
         * Takes a ConnectionChannel, not the PairingTransport used by AvailableOnConnection.
         */
        public data class ConnectionTypeRequired(val connectionType: ConnectionChannel) : UnmetRequirement
        public data class VersionRequired(val version: String) : UnmetRequirement
        /**
         * Carries both the channel and the version in one value.
         */
        public data class VersionOrConnectionTypeRequired(val connectionType: ConnectionChannel, val version: String) : UnmetRequirement

        public data object CapabilityRestriction : UnmetRequirement
        /**
         * @property FeatureDependency when the feature depends on another [SiteFeature] that is not in the needed state.
         */
        public data class FeatureDependency(val feature: SiteFeature) : UnmetRequirement
        public data class CollidingWithOtherFeature(val feature: ChargerFeature) : UnmetRequirement
        public data object NotSupported : UnmetRequirement
        public data object PruRequired : UnmetRequirement
    }

    /** Site features other features can depend on. */
    public enum class SiteFeature { GRID_CODE, POWER_BOOST }

}
