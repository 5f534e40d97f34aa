/*
 * Charger serial number, PUK and location; state code and time zone are optional.
 */
package privorio.model

data class PrivorioGalteRo(
    val chargerSerialNumber: Long,
    val chargerPuk: String,
    val countryCode: String,
    val stateCode: String?,
    val timeZone: String?,
)
