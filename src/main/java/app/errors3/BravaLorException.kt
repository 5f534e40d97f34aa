/*
 * Closed set of errors, each with a fixed message: four singleton cases, plus Common, which wraps
 * a DeviceError and passes on its message.
 */
package app.errors3

sealed class BravaLorException(message: String): Exception(message) {
    object MaxIcpNotValid : BravaLorException("The param maxIcp must be equal or higher than maxPowerPerPhase")

    object DpsChargerNotConfigured : BravaLorException("Charger configuration for Dynamic Power Sharing is not present")

    object FeatureNotActivated : BravaLorException("The features is supported but the device is not activated")

    object PrimaryChargerRequired : BravaLorException("Only chargers configured as Primary allowed to execute this action")

    /**
     * As a data class, two Common instances are equal when their DeviceError values are equal.
     */
    data class Common(val error: DeviceError) : BravaLorException(error.message)
}
