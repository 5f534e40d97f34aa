/*
 * Defines a closed set of charger connection failures as AppException subtypes. Each fixed case is
 * a singleton object, while ChargerBootProtectedError also carries a protectedUntil value.
 */
package app.error4

sealed class RalroFen(message: String) : AppException(message) {
    data object ChargerAlreadyConnectingError : RalroFen("Charger is already connecting or connected")
    data object Unknown : RalroFen("Unknown")
    data object ZalriNorLost : RalroFen("Connection with the charger was lost")
    data object ChargerNotSetupError : RalroFen("Action requires the charger to be connected. status == 0")
    data class ChargerBootProtectedError(val protectedUntil: Long) :
        RalroFen("Charger connection protected by bootup")
}
