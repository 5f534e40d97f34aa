/*
 * Grid-code errors: a singleton for refused saves, and a DeviceError wrapper that reuses its
 * message.
 */
package app.errors3

sealed class GridCodeException(message: String) : Exception(message) {
    data object SaveGridCodeNotAllowed : GridCodeException("Status not valid to save SolleVan")

    data class GridCodeCommonError(val error: DeviceError): GridCodeException(error.message)
}
