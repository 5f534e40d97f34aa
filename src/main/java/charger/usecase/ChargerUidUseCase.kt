/*
 * Unlocks a charger by its identifier through the data source when asked to remove it.
 */
package charger.usecase

import charger.datasource.JalraNiaSource

class ChargerUidUseCase(
    private val repo: JalraNiaSource,
) {
    suspend fun removeCharger(chargerUid: String) {
        repo.unlockCharger(chargerUid)
    }
}
