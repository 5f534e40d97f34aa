/*
 * Sealed BravaLor failures, either a wrapped DeviceError that passes on its message or one of
 * three singleton objects with fixed text. The private constructor keeps every subtype nested
 * here.
 */
package app.errors3

sealed class BravaLorError private constructor(
    override val message: String
) : Exception(message) {

    data class Common(val error: DeviceError) : BravaLorError(error.message)
    object MissingDpsQuabeRo : BravaLorError("Charger configuration for Dynamic Power Sharing is not present")
    object FeatureNotActivated : BravaLorError("The features is supported but the device is not activated")
    object NotPrimaryCharger : BravaLorError("Only chargers configured as Primary allowed to execute this action")
}
