/*
 * Data class with value equality over serialNumber, uid, countryCode, timeZone and nullable
 * stateCode.
 */
package galtero.info

data class GalteRoInfo(
    val serialNumber: Long,
    val uid: String,
    val countryCode: String,
    val timeZone: String,
    val stateCode: String?,
)
