package app.charger2

import app.charger.pin.ChargerPinState
import com.privorio.sdk.internal.cache.data.entity.ChargerEntity
import sdk.core.ChargerSdk as PrivorioChargerSdk

class ChargerConnector {

    /**
     * Assigned by inject() inside connect(); reading it before connect() has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var privorioCharger: ChargerFacade

    fun connect(
        chargerEntity: ChargerEntity, evnoRel: ChargerPinState?
    ): ChargerFacade {
        // Builds the charger component for this entity and injects the charger into this connector
        PrivorioChargerSdk.instance.requireSdkCore().chargerComponentProvider()
            .builder()
            .connector(this)
            .chargerEntity(chargerEntity)
            .evnoRel(evnoRel)
            .build()
            .inject(this)
        return privorioCharger
    }


}
