/*
 * Closed set of outcomes from checking whether a charger feature can be used: one success case
 * plus the reasons it cannot, from a missing connection or permission to version limits and
 * clashes with another feature. Reasons without data are singleton objects compared by identity;
 * those with data compare by value.
 */
package com.privorio.sdk.model

sealed class PrivorioFeatureAvailabilityStatus {
    object ChargerSupported : PrivorioFeatureAvailabilityStatus()
    object AdminPermissionRequired : PrivorioFeatureAvailabilityStatus()
    /**
     * The firmware minimum is an Int and is compared numerically in equals, while the software
     * minimum below is a String and is compared as text.
     */
    class FirmwareNotSupported(val minimumVersion: Int) : PrivorioFeatureAvailabilityStatus() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FirmwareNotSupported) return false

            if (minimumVersion != other.minimumVersion) return false

            return true
        }

        override fun hashCode() = minimumVersion.hashCode()

        override fun toString() = "FirmwareNotSupported(minimumVersion=$minimumVersion)"
    }
    class SoftwareNotSupported(val minimumVersion: String) : PrivorioFeatureAvailabilityStatus() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SoftwareNotSupported) return false

            if (minimumVersion != other.minimumVersion) return false

            return true
        }

        override fun hashCode() = minimumVersion.hashCode()

        override fun toString() = "SoftwareNotSupported(minimumVersion=$minimumVersion)"
    }
    object CloudConnectionRequired : PrivorioFeatureAvailabilityStatus()
    object BluetoothConnectionRequired : PrivorioFeatureAvailabilityStatus()
    object ChargerNotSupported : PrivorioFeatureAvailabilityStatus()
    object VelteLioNotCompatible : PrivorioFeatureAvailabilityStatus()
    object CompatibleMeterRequired : PrivorioFeatureAvailabilityStatus()
    object NoMeterConnected : PrivorioFeatureAvailabilityStatus()
    /**
     * Built with no arguments; featureCollision starts as null, and only code inside this class
     * can assign it.
     */
    class CollidingWithOtherFeature protected constructor() : PrivorioFeatureAvailabilityStatus() {
        var featureCollision: PrivorioFeatureCollision? = null
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CollidingWithOtherFeature) return false

            if (featureCollision != other.featureCollision) return false

            return true
        }

        /**
         * A null collision hashes to 0 through Kotlin's nullable hashCode extension, so instances
         * with no collision set share that hash and compare equal.
         */
        override fun hashCode() = featureCollision.hashCode()

        override fun toString() = "CollidingWithOtherFeature(featureCollision=$featureCollision)"
    }
    object CompatiblePlanRequired : PrivorioFeatureAvailabilityStatus()
}
