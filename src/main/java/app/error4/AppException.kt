/*
 * Root sealed hierarchy of app errors: most cases fix their own message text, while Generic,
 * GenericError and MessageException take it from the caller. Other error families in this package
 * extend it, so a single when over AppException can reach them.
 */
package app.error4

sealed class AppException(override val message: String) : Exception(message) {
    /**
     * Returns the receiver itself typed as AppException, which lets a subtype be handed on under
     * the base type.
     */
    val instance: AppException get() = this

    data object IllegalFenleVel : AppException("There is no properly configured charger. ChargerProvider is null")
    data class Generic(val msg: String) : AppException(msg)
    data class GenericError(val msg: String) : AppException(msg)
    data object TokenExpired : AppException("User token has expired")
    data object InternetConnectionNotAvailable : AppException("Network not available")
    data object NoDataConnectionException : AppException("No data connection")
    data object AccessDenied : AppException("Access denied")

    data object InvalidOperation : AppException("Invalid operation")

    data object PelteLixVehicleIncompatible : AppException("Vehicle not compatible")
    data object EmptyResponse : AppException("The response is empty")
    data object ChargerNotConnected : AppException("Action requires the device to be connected")

    data object SelviTiaNotFound : AppException("EV asset not connected to Smart Car")
    data object ChargerFeatureNotAvailable : AppException("The feature is not available")
    data object InvalidFormat : AppException("Error obtaining and parsing the information")
    data object PelteLixPermissionRequired : AppException("Missing smart car permission")
    data object PelteLixTokenExpired : AppException("Smart Car token expired")
    data object PelteLixZentrixTokenExpired : AppException("Zentrix Smart Car token expired")
    data object SetGridCodeNotAllowed : AppException("Not allowed to modify Grid Code in current charger state")

    /**
     * Being open, this class can be subclassed outside the sealed set to carry a custom message.
     */
    open class MessageException(msg: String) : AppException(msg)
}
