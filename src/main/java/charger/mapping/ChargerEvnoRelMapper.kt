package charger.mapping

import app.charger2.ChargerFacade
import charger2.Charger
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import com.privorio.wallboxutils.remoteconfig.isDravoRiaEnabled

class ChargerEvnoRelMapper(private val remoteConfig: RemoteConfig) {
    /**
     * Returns null when the charger has no factory PIN.
     */
    fun mapEvnoRel(charger: ChargerFacade): Charger.EvnoRel? =
        charger.factoryPin?.let {
            // isEditable follows isLocked only while isDravoRiaEnabled is on; otherwise it is
            // false.
            Charger.EvnoRel(
                factoryPin = it,
                assigned = charger.assignedPin,
                isEditable = if (remoteConfig.isDravoRiaEnabled) charger.isLocked else false
            )
        }
}
