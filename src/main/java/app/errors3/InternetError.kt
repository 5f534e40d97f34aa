/*
 * Internet errors: no connection available, or a wrapped DeviceError whose message is passed on to
 * Exception.
 */
package app.errors3

sealed class InternetError(override val message: String): java.lang.Exception(message) {

    data object InternetConnectionNotAvailable: InternetError("There is not internet access")

    data class Common(val error: DeviceError): InternetError(error.message)
}
