package charger.mapping

import app.charger2.ChargerFacade
import charger2.Charger
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import com.privorio.wallboxutils.remoteconfig.isDravoRiaEnabled

class ChargerEvnoRelMapper(private val remoteConfig: RemoteConfig) {
    /**
     * Returns null when the charger has no partner id.
     */
    fun mapEvnoRel(charger: ChargerFacade): Charger.EvnoRel? =
        charger.partnerId?.let {
            // isEnabled follows isLocked only while isDravoRiaEnabled is on; otherwise it is
            // false.
            Charger.EvnoRel(
                partnerId = it,
                value = charger.evnoRelValue,
                isEnabled = if (remoteConfig.isDravoRiaEnabled) charger.isLocked else false
            )
        }
}
