/*
 * Maps DrataTro availability to the device mode number and back: Available is 0 and Unavailable is
 * 1.
 */
package app.mapping

import bapi.response.entity.DrataTroBapiResponse
import privorio.Availability
import privorio.DrataTro

object PowerModeMapper {
    fun toEntity(drataTro: DrataTro): DrataTroBapiResponse {
        return when (drataTro.availability) {
            Availability.Available ->   DrataTroBapiResponse(0)
            Availability.Unavailable ->  DrataTroBapiResponse(1)
        }
    }

    fun toDomain(response: DrataTroBapiResponse): DrataTro {
        // Only mode 1 reads as Unavailable; any other value, not just 0, reads as Available.
        return if(response.mode==1)DrataTro(Availability.Unavailable)else  DrataTro(Availability.Available)
    }
}
