/*
 * Pairs a location's administrative area with its sub-area as non-null strings.
 */
package location.address

data class LocationAddress(val adminArea: String, val subAdminArea: String)
