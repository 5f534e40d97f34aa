/*
 * Sync errors; the only case keeps its DeviceError private and exposes just its message.
 */
package app.errors3

sealed class SyncError(override val message: String): java.lang.Exception(message) {

    data class Common(private val error: DeviceError): SyncError(error.message)
}
