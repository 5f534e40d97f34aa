package app.charger.feature2

import app.errors3.CheckError
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.charger.feature2.toFailure
import app.result.toSuccess
import charger.worker.FirmwareVersionComparator
import privorio.Availability2
import privorio.ConnectionChannel

/**
 * Helper class to determine feature availability based on connection type and version.
 *
 * This class encapsulates the logic for determining if a feature is available based on:
 * - Connection type (BLUETOOTH or CLOUD - these represent the communication channel being used)
 * - Feature version requirements (minVersionRequired)
 * - Current version (currentVersion)
 * - Latest available version (latestVersionProvider)
 */
class AvailabilityHelper(private val latestVersionProvider: ChargerSerialProvider) {
    
    /**
     * Determines feature availability for a given connection type.
     *
     * @param connectionType The connection type to check availability for
     * @param minVersionRequired Minimum version requirements for features
     * @param currentVersion Current version of the charger
     * @return Availability state indicating if feature is available and why
     */
    fun getFeatureAvailability(
        connectionType: ConnectionChannel,
        minVersionRequired: MinVersionRequired,
        currentVersion: String
    ): PrivorioResult<CheckError, Availability2> {
        // Only the requirement of the channel in use decides availability. The other channel is
        // consulted only after this one fails.
        val versionRequirement = when (connectionType) {
            ConnectionChannel.BLUETOOTH -> minVersionRequired.bluetooth
            ConnectionChannel.CLOUD -> minVersionRequired.cloud
        }
        val altConnection = invertConnectionType(connectionType)

        // Only FromVersion carries a concrete version. NoVersion and AllVersions leave this null.
        val requiredMinVersion = when (versionRequirement) {
            is VersionRequirement.FromVersion -> versionRequirement.minVersion
            else -> null
        }
        // Check if the latest available version meets the required minimum version
        val versionOnMax = requiredMinVersion?.let {
            // Compares the value from latestVersionProvider.serialNumber against the required
            // version. This is false whenever there is no required version.
            FirmwareVersionComparator.isAtLeast(latestVersionProvider.serialNumber, it)
        } ?: false

        // Branches are tried in order. The channel-switch branch can only match a FromVersion
        // requirement, because requiredMinVersion is non-null there.
        return when {
            // Version satisfied by current version - feature available
            versionRequirement.isVersionAtLeast(currentVersion) -> toSuccess(Availability2.Available)
            // Not available on this connection in any version - use the other connection
            versionRequirement is VersionRequirement.NoVersion ->
                Availability2.UnmetRequirement.ConnectionTypeRequired(altConnection).toFailure()
            // Current version is enough on the other connection
            requiredMinVersion != null && minVersionRequired.isVersionSatisfied(altConnection, currentVersion) ->
                if (versionOnMax) {
                    // Example: Bluetooth needs FromVersion. The current version fails it but
                    // satisfies Cloud, and the latest version meets the minimum. Switching channel
                    // or updating would then both work.
                    Availability2.UnmetRequirement.VersionOrConnectionTypeRequired(altConnection, requiredMinVersion).toFailure()
                } else {
                    Availability2.UnmetRequirement.ConnectionTypeRequired(altConnection).toFailure()
                }
            // Required version can be reached by updating
            versionOnMax -> Availability2.UnmetRequirement.VersionRequired(requiredMinVersion.orEmpty()).toFailure()
            // Fallback - not compatible
            else -> toFailure(CheckError.NotCompatible)
        }
    }

    /**
     * The when is exhaustive over ConnectionChannel, so adding a channel breaks compilation here
     * until it is mapped.
     */
    private fun invertConnectionType(connectionType: ConnectionChannel): ConnectionChannel {
        return when (connectionType) {
            ConnectionChannel.BLUETOOTH -> ConnectionChannel.CLOUD
            ConnectionChannel.CLOUD -> ConnectionChannel.BLUETOOTH
        }
    }
}
