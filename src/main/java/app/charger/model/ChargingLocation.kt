/*
 * Models local, remote or combined access; hasRemoteAccess holds for Remote and LocalAndRemote.
 */
package app.charger.model

sealed class ChargingLocation {
    data object Remote : ChargingLocation()
    data object Local : ChargingLocation()
    data object LocalAndRemote : ChargingLocation()

    fun hasRemoteAccess(): Boolean {
        return this is Remote || this is LocalAndRemote
    }
}
