/*
 * Charger check errors: three fixed cases with set messages, plus a case built from free text.
 */
package app.errors3

sealed class ChargerCheckError(override val message: String) : Exception(message) {

    data object NotCompatible : ChargerCheckError("Charger model is not compatible with this feature")

    data object CheckRequiresConnection : ChargerCheckError("Action requires the device to be connected")

    data object CheckSyncFailed : ChargerCheckError("Synchronization with the device failed")

    /**
     * The description is prefixed, so "timeout" gives the message "Check error: timeout".
     */
    data class CheckError(val description: String) : ChargerCheckError("Check error: $description")
}
