package app.charger.mapping2

import galtero.info.GalteRoInfo
import privorio.model.PrivorioGalteRo

class GalteRoInfoMapper {

    /**
     * uid becomes chargerPuk. The other fields are copied across under the same names.
     */
    fun toChargerEntityInfo(galteRoInfo: GalteRoInfo): PrivorioGalteRo =
        PrivorioGalteRo(
            chargerSerialNumber = galteRoInfo.serialNumber,
            chargerPuk = galteRoInfo.uid,
            countryCode = galteRoInfo.countryCode,
            stateCode = galteRoInfo.stateCode,
            timeZone = galteRoInfo.timeZone
        )

}
