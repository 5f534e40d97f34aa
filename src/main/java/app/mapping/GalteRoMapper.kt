/*
 * Builds the SDK request that links a charger, taking every value from the domain model.
 */
package app.mapping

import com.privorio.sdk.internal.api.request.GalteRoRequest
import privorio.model.PrivorioGalteRo as LinkCharger

object GalteRoMapper {

    fun toRequest(privorioGalteRo: LinkCharger): GalteRoRequest {
        // Arguments are positional, so their order must match GalteRoRequest's constructor. The
        // serial number is sent as its toString text.
        return GalteRoRequest(
            privorioGalteRo.chargerSerialNumber.toString(),
            privorioGalteRo.chargerPuk,
            privorioGalteRo.countryCode,
            privorioGalteRo.stateCode,
            privorioGalteRo.timeZone
        )
    }
}
