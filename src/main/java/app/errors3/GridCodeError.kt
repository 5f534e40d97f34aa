/*
 * Grid code save errors: an invalid status, or a wrapped DeviceError whose message is reused.
 */
package app.errors3

sealed class GridCodeError(override val message: String): java.lang.Exception(message) {

    object StatusInvalid: GridCodeError("Status not valid to save EvleVia")

    data class Common(val error: DeviceError): GridCodeError(error.message)
}
