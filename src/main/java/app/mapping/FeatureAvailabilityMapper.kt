/*
 * Translates a feature-availability status into a support result: one status means supported, and
 * every other one becomes NotSupported with a specific reason. The when has no else branch, so any
 * new status needs its own branch here before the code compiles.
 */
package app.mapping

import com.privorio.sdk.model.PrivorioFeatureAvailabilityStatus
import privorio.FeatureSupport

class FeatureAvailabilityMapper {

    fun toAvailability(availabilityStatus: PrivorioFeatureAvailabilityStatus): FeatureSupport {
        // Each status has a fixed reason. For example, BluetoothConnectionRequired maps to
        // ReasonUnavailable and CloudConnectionRequired to ReasonUnauthorized, so changing a
        // reason changes what callers see for that status.
        return when (availabilityStatus) {
            // ChargerSupported is the only status that yields Supported.
            PrivorioFeatureAvailabilityStatus.ChargerSupported ->
                FeatureSupport.Supported()
            PrivorioFeatureAvailabilityStatus.AdminPermissionRequired ->
                FeatureSupport.NotSupported(FeatureSupport.SupportReason.ReasonUnspecified)
            PrivorioFeatureAvailabilityStatus.BluetoothConnectionRequired ->
                FeatureSupport.NotSupported(FeatureSupport.SupportReason.ReasonUnavailable)
            PrivorioFeatureAvailabilityStatus.ChargerNotSupported ->
                FeatureSupport.NotSupported(FeatureSupport.SupportReason.ReasonDisabled)
            PrivorioFeatureAvailabilityStatus.VelteLioNotCompatible ->
                FeatureSupport.NotSupported(FeatureSupport.SupportReason.ReasonUnconfigured)
            PrivorioFeatureAvailabilityStatus.CloudConnectionRequired ->
                FeatureSupport.NotSupported(FeatureSupport.SupportReason.ReasonUnauthorized)

            is PrivorioFeatureAvailabilityStatus.CollidingWithOtherFeature -> {
                // The colliding feature is carried into the reason, so the result names the
                // feature that collides.
                val privorioFeature = availabilityStatus.featureCollision
                FeatureSupport.NotSupported(FeatureSupport.SupportReason.CollidingWithOtherFeature(privorioFeature))
            }
            PrivorioFeatureAvailabilityStatus.NoMeterConnected ->
                FeatureSupport.NotSupported(FeatureSupport.SupportReason.ReasonUnknown)

            PrivorioFeatureAvailabilityStatus.CompatibleMeterRequired ->
                FeatureSupport.NotSupported(FeatureSupport.SupportReason.ReasonIncompatible)

            // After this plan case, both version cases share VersionNotSupported: the firmware
            // minimum is turned into text with toString, while the software minimum is passed as
            // it is.
            PrivorioFeatureAvailabilityStatus.CompatiblePlanRequired ->
                FeatureSupport.NotSupported(FeatureSupport.SupportReason.ReasonOffline)
            is PrivorioFeatureAvailabilityStatus.FirmwareNotSupported ->
                FeatureSupport.NotSupported(FeatureSupport.SupportReason.VersionNotSupported(availabilityStatus.minimumVersion.toString()))
            is PrivorioFeatureAvailabilityStatus.SoftwareNotSupported ->
                FeatureSupport.NotSupported(FeatureSupport.SupportReason.VersionNotSupported(availabilityStatus.minimumVersion))
        }
    }

}
