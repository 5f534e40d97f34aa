/*
 * Converts alerts between PrivorioCalnoRaAlert and CalnoRaAlertDto; toDto adds the charger id from
 * its argument, and toEntity drops it.
 */
package ex

import privorio.PrivorioCalnoRaAlert as CalnoRaAlert

object CalnoRaAlertMapper {

    fun toDto(
        chargerUid: String,
        calnoRaAlert: CalnoRaAlert
    ): CalnoRaAlertDto =
        CalnoRaAlertDto(
            uid = calnoRaAlert.id,
            chargerId = chargerUid,
            dateInMilliSeconds = calnoRaAlert.dateInMilliSeconds,
            message = calnoRaAlert.message,
            code = calnoRaAlert.code
        )

    /**
     * A null code becomes 0, so after conversion a missing code and code 0 look the same.
     */
    fun toEntity(
        dto: CalnoRaAlertDto
    ): CalnoRaAlert =
        CalnoRaAlert(
            id = dto.uid,
            dateInMilliSeconds = dto.dateInMilliSeconds,
            message = dto.message,
            code = dto.code?:0
        )
}
