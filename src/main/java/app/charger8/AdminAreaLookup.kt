/*
 * Requests the country value plus admin and sub-admin area names through the callback request,
 * then hands them to onSuccess as the country string and a LocationAddress; onFailure goes to the
 * request unchanged.
 */
package app.charger8

import app.callback.CallbackRequest
import app.error4.AppException as PrivorioException
import location.address.LocationAddress

class AdminAreaLookup(private val repository: CallbackRequest) {
    fun lookupAdminArea(
        onSuccess: (String, LocationAddress) -> Unit,
        onFailure: (PrivorioException) -> Unit
    ) {
        repository.request({ iso3Country, adminArea, subAdminArea ->
            notifyAdminArea(onSuccess, iso3Country, adminArea, subAdminArea)
        }, onFailure)
    }

    private fun notifyAdminArea(
        onSuccess: (String, LocationAddress) -> Unit,
        iso3Country: String,
        adminArea: String,
        subAdminArea: String
    ) {
        // Admin area comes first and sub-admin area second in the address.
        onSuccess(iso3Country, LocationAddress(adminArea, subAdminArea))
    }
}
