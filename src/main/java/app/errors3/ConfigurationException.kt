/*
 * Configuration errors: two fixed-message singletons, and a wrapper that takes its message from a
 * DeviceError.
 */
package app.errors3

sealed class ConfigurationException(message: String): Exception(message) {

    data object ConfigurationNotValid : ConfigurationException("The selected configuration is not valid")

    data object SaveFailed : ConfigurationException(message = "The configuration could not be saved")

    /**
     * The wrapped value is named commonError, not error as in similar Common classes.
     */
    data class Common(val commonError: DeviceError) : ConfigurationException(commonError.message)
}
