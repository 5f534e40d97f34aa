package app.location

import android.location.Location

/**
 * The user's device location, as the map follows it.
 */
interface LocationManager {
    fun hasLocationPermission(): Boolean
    fun startUpdates(onLocationUpdate: (Location) -> Unit, onFailure: (Throwable) -> Unit)
    fun stopUpdates()
}
