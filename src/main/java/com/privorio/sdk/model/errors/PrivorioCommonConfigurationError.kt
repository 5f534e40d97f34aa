package com.privorio.sdk.model.errors

/**
 * A sealed class representing error conditions that can occur during the Privorio common configuration.
 * Each error type extends [Exception] and contains specific information about the failure.
 */
sealed class PrivorioCommonConfigurationError(override val message: String?) : Exception(message) {

    /**
     * Error signifying that no internet access is available.
     */
    data object InternetConnectionNotAvailable : PrivorioCommonConfigurationError("There is not internet access")

    /**
     * Error indicating that the requested configuration is not supported by the device.
     */
    data object NotSupported : PrivorioCommonConfigurationError("The configuration is not supported by the device")

    /**
     * Error indicating that an admin role is required to execute the action.
     */
    data object AdminRoleRequired : PrivorioCommonConfigurationError("Admin role required to execute action")

    /**
     * Error indicating a generic configuration issue not covered by other specific errors.
     *
     * @property message Description of the generic configuration issue.
     */
    data class Generic(val code: Int, override val message: String?) : PrivorioCommonConfigurationError(message)

    /**
     * Error indicating a fault in the data store.
     *
     * @property message Description of the data store error.
     */
    data class DataStoreError(override var message: String? = null) : PrivorioCommonConfigurationError(message)
}
