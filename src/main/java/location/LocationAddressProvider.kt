/*
 * Gets the device location and then turns it into an address, reporting the result through two
 * callbacks. The address step starts only inside the location step's success callback, and the
 * caller's onSuccess is handed straight to it, so it receives the three resolved strings directly.
 * A failure at either step reaches onFailure as an AppException.GenericError whose message differs
 * by step.
 */
package location

import app.error4.AppException
import app.callback.CallbackRequest
import geolocation.LocationDataSource
import geolocation.LocationError

class LocationAddressProvider(private val locationDataSource: LocationDataSource) : CallbackRequest {

    override fun request(
        onSuccess: (String, String, String) -> Unit,
        onFailure: (AppException) -> Unit
    ) {
        locationDataSource.requestLocation(
            onSuccess = { location ->
                locationDataSource.resolveAddress(
                    location = location,
                    onSuccess = onSuccess,
                    onError = { error -> notifyAddressFailure(onFailure, error) }
                )
            },
            onError = { error -> notifyLastAddressFailure(onFailure, error) }
        )
    }

    private fun notifyAddressFailure(
        onFailure: (AppException) -> Unit,
        error: LocationError
    ) {
        onFailure(
            AppException.GenericError("Unable to get location address")
        )
    }

    /**
     * Used when the location request itself fails, before any address lookup starts.
     */
    private fun notifyLastAddressFailure(
        onFailure: (AppException) -> Unit,
        error: LocationError
    ) {
        onFailure(
            AppException.GenericError("Unable to get last location address")
        )
    }
}
