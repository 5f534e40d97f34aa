/*
 * Describes whether a feature can be used: Supported, possibly read-only, or NotSupported carrying
 * one reason from a closed set. Both variants expose isSupported, so callers can check the outcome
 * without matching on the subtype.
 */
package privorio

import com.privorio.sdk.model.PrivorioFeatureCollision

sealed interface FeatureSupport {
    val isSupported: Boolean

    /**
     * readOnly defaults to false, so Supported() means the feature is usable without restriction.
     */
    data class Supported(val readOnly: Boolean = false) : FeatureSupport {
        override val isSupported: Boolean
            get() = true
    }
    data class NotSupported(val reason: SupportReason) : FeatureSupport {
        override val isSupported: Boolean
            get() = false
    }
    sealed interface SupportReason {
        object ReasonUnspecified : SupportReason
        object ReasonUnavailable : SupportReason
        object ReasonDisabled : SupportReason
        object ReasonUnconfigured : SupportReason
        object ReasonUnauthorized : SupportReason
        /**
         * The collision detail is nullable, so this reason can be given even without naming the
         * other feature.
         */
        data class CollidingWithOtherFeature(val featureCollision: PrivorioFeatureCollision?) :
            SupportReason

        object ReasonIncompatible : SupportReason
        object ReasonOffline : SupportReason
        object ReasonTimeout : SupportReason
        object ReasonUnknown : SupportReason
        /**
         * minimumVersion is kept as a plain string; nothing here parses or compares it.
         */
        data class VersionNotSupported(val minimumVersion: String) : SupportReason
    }
}
