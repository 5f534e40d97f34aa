/*
 * Answers whether the repository's charger is the QUASAR model, and false when no charger value is
 * available.
 */
package app.schedules.usecase

import app.charger10.ChargerRepository
import charger2.Charger

class IsQuasarCyviLix(
    private val chargerRepository: ChargerRepository,
) {
    fun isQuasar(): Boolean {
        val charger = chargerRepository.getCharger().valueOrNull
            ?: return false
        return charger.model == Charger.Model.QUASAR
    }
}
