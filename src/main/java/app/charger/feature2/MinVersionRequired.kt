/*
 * Describes which firmware versions allow a feature on each connection channel, with four presets
 * that combine AllVersions and NoVersion. The extension checks first pick the Bluetooth or cloud
 * requirement. Availability is then judged by the requirement's kind alone, while satisfaction
 * compares a firmware version string against it.
 */
package app.charger.feature2

import charger.worker.FirmwareVersionComparator
import privorio.ConnectionChannel

data class MinVersionRequired(
    val bluetooth: VersionRequirement,
    val cloud: VersionRequirement
) {
    companion object {
        val bothRequired: MinVersionRequired = MinVersionRequired(
            bluetooth = VersionRequirement.AllVersions,
            cloud = VersionRequirement.AllVersions,
        )

        val bluetoothOnly: MinVersionRequired = MinVersionRequired(
            bluetooth = VersionRequirement.AllVersions,
            cloud = VersionRequirement.NoVersion,
        )

        val cloudOnly: MinVersionRequired = MinVersionRequired(
            bluetooth = VersionRequirement.NoVersion,
            cloud = VersionRequirement.AllVersions,
        )

        val noRequirement: MinVersionRequired = MinVersionRequired(
            bluetooth = VersionRequirement.NoVersion,
            cloud = VersionRequirement.NoVersion,
        )
    }
}

/**
 * True only for the bothRequired shape; a FromVersion on either side gives false.
 */
fun MinVersionRequired.isBothConnected(): Boolean =
    bluetooth is VersionRequirement.AllVersions && cloud is VersionRequirement.AllVersions

/**
 * This looks only at the requirement's kind, so a FromVersion requirement counts as unavailable
 * here.
 */
fun MinVersionRequired.isConnectionAvailable(connection: ConnectionChannel): Boolean =
    when (connection) {
        ConnectionChannel.BLUETOOTH -> bluetooth is VersionRequirement.AllVersions
        ConnectionChannel.CLOUD -> cloud is VersionRequirement.AllVersions
    }

/**
 * Example: with cloud = FromVersion and a currentVersion the comparator ranks equal to minVersion,
 * the CLOUD check returns true.
 */
fun MinVersionRequired.isVersionSatisfied(connection: ConnectionChannel, currentVersion: String): Boolean {
    val requirement = when (connection) {
        ConnectionChannel.BLUETOOTH -> bluetooth
        ConnectionChannel.CLOUD -> cloud
    }
    return requirement.isVersionAtLeast(currentVersion)
}

// True when the given firmware version meets this requirement.
fun VersionRequirement.isVersionAtLeast(version: String): Boolean = when (this) {
    VersionRequirement.AllVersions -> true
    VersionRequirement.NoVersion -> false
    is VersionRequirement.FromVersion -> {
        // Passes when the comparison is zero or above, so a version equal to minVersion satisfies
        // the requirement.
        val comparison = FirmwareVersionComparator.compare(version, minVersion)
        comparison >= 0
    }
}
