/*
 * Implements LocationDataSource with Android's LocationManager and Geocoder. Each call finishes by
 * calling one of its two callbacks on the calling thread, and turns failures into LocationError
 * values.
 */
package geolocation

import android.annotation.SuppressLint
import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import java.util.Locale

/**
 * The last location Android knows from any provider, and its address from the Geocoder.
 */
class AndroidLocationProvider(private val context: Context) : LocationDataSource {

    @SuppressLint("MissingPermission")
    override fun requestLocation(onSuccess: (Location) -> Unit, onError: (LocationError) -> Unit) {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Without the location permission Android throws; that counts as no location.
        val location = try {
            // Uses the first enabled provider that already has a cached fix. No new fix is
            // requested, so a device with no cached fix gets NoLocation.
            manager.getProviders(true).firstNotNullOfOrNull { manager.getLastKnownLocation(it) }
        } catch (e: SecurityException) {
            null
        }
        if (location != null) onSuccess(location) else onError(LocationError.NoLocation)
    }

    override fun resolveAddress(
        location: Location,
        onSuccess: (String, String, String) -> Unit,
        onError: (LocationError) -> Unit
    ) {
        @Suppress("DEPRECATION")
        val address = try {
            // Asks the Geocoder for a single result. A thrown exception, a null list and an empty
            // list all end as no address.
            Geocoder(context).getFromLocation(location.latitude, location.longitude, 1)?.firstOrNull()
        } catch (e: Exception) {
            null
        }
        // An address without a country code counts as missing. A missing admin area or sub-admin
        // area is passed on as an empty string.
        if (address?.countryCode == null) {
            onError(LocationError.NoAddress)
        } else {
            onSuccess(
                Locale("", address.countryCode).isO3Country,
                address.adminArea.orEmpty(),
                address.subAdminArea.orEmpty()
            )
        }
    }
}
