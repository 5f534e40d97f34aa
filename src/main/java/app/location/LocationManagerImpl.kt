/*
 * Streams device locations from Android's location service to a caller's callback. startUpdates
 * asks for the best enabled provider, removes any earlier listener through stopUpdates, then
 * registers a new one. The listener field is the state the two methods share. A missing provider
 * or a SecurityException from a denied permission goes to onFailure rather than being thrown.
 */
package app.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.os.Looper
import androidx.core.content.ContextCompat
import android.location.LocationManager as AndroidLocationManager

/**
 * The device location from Android's location service, on its best enabled provider.
 */
class LocationManagerImpl(private val context: Context) : LocationManager {

    private var listener: LocationListener? = null

    override fun hasLocationPermission(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    @SuppressLint("MissingPermission")
    override fun startUpdates(onLocationUpdate: (Location) -> Unit, onFailure: (Throwable) -> Unit) {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as AndroidLocationManager
        // Empty Criteria with enabledOnly true. A null result means every provider is off.
        val provider = manager.getBestProvider(Criteria(), true)
            ?: return onFailure(IllegalStateException("No location provider enabled"))
        try {
            stopUpdates()
            val newListener = LocationListener { location: Location -> onLocationUpdate(location) }
            listener = newListener
            // Updates come at most every 5 s with no minimum distance, and the callbacks run on
            // the main thread.
            manager.requestLocationUpdates(provider, UPDATE_INTERVAL_MILLIS, 0f, newListener, Looper.getMainLooper())
        } catch (e: SecurityException) {
            onFailure(e)
        }
    }

    override fun stopUpdates() {
        listener?.let { (context.getSystemService(Context.LOCATION_SERVICE) as AndroidLocationManager).removeUpdates(it) }
        listener = null
    }

    private companion object {
        const val UPDATE_INTERVAL_MILLIS = 5_000L
    }
}
