/*
 * V2H config errors: a current-limit conflict, an invalid status, or a wrapped DeviceError whose
 * message is reused.
 */
package app.errors3

sealed class V2hConfigError(override val message: String): java.lang.Exception(message) {

    /**
     * Its message states the rule: with safety discharge enabled, the installation max current may
     * not be below the power boost current.
     */
    object InstallationCurrentLimit: V2hConfigError("The installation max current can't be lower that the power boost current if safety discharge is enabled")

    object StatusInvalid: V2hConfigError("Status not valid to save V2H config")

    data class Common(val error: DeviceError): V2hConfigError(error.message)
}
