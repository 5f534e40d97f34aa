package com.privorio.sdk.model.errors

/**
 * A sealed class representing error conditions that can occur during the Privorio common feature.
 * Each error type extends [Exception] and contains specific information about the failure.
 */
sealed class PrivorioCommonFeatureError(override val message: String?) : Exception(message) {

    /**
     * Error signifying that the device is not connected.
     */
    data object NotConnected : PrivorioCommonFeatureError("Action requires the device to be connected")

    /**
     * Error indicating that the requested feature is not supported by the device.
     */
    data object NotSupported : PrivorioCommonFeatureError("The feature is not supported by the device")

    /**
     * Error indicating a generic issue not covered by other specific errors.
     *
     * @property message Description of the generic error.
     */
    data class Generic(val code: Int, override val message: String?) : PrivorioCommonFeatureError(message)

    companion object {
        val ChargerNotConnected = NotConnected
        val FeatureUnavailable = NotSupported
    }
}
