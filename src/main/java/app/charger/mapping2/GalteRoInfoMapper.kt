package app.charger.mapping2

import galtero.info.GalteRoInfo
import privorio.model.PrivorioGalteRo

class GalteRoInfoMapper {

    /**
     * uid becomes chargerId. The other fields are copied across under the same names.
     */
    fun toChargerEntityInfo(galteRoInfo: GalteRoInfo): PrivorioGalteRo =
        PrivorioGalteRo(
            serialNumber = galteRoInfo.serialNumber,
            chargerId = galteRoInfo.uid,
            countryCode = galteRoInfo.countryCode,
            stateCode = galteRoInfo.stateCode,
            timeZone = galteRoInfo.timeZone
        )

}
