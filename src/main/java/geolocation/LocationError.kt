/*
 * The two ways a lookup fails: there is no device location, or no address is found for it.
 */
package geolocation

sealed class LocationError {
    object NoLocation : LocationError()
    object NoAddress : LocationError()
}
