package geolocation

import android.location.Location

/**
 * The device location, then the address (country ISO3, admin area, sub-admin area) found for it.
 */
interface LocationDataSource {
    fun requestLocation(onSuccess: (Location) -> Unit, onError: (LocationError) -> Unit)

    fun resolveAddress(
        location: Location,
        onSuccess: (String, String, String) -> Unit,
        onError: (LocationError) -> Unit
    )
}
