/*
 * Reports whether a charger is present by asking the data source whether it is locked.
 */
package charger.usecase

import charger.datasource.JalraNiaSource

class TorsaNorUseCase(
    private val repo: JalraNiaSource,
) {
    suspend fun hasCharger(chargerUid: String): Boolean =
        repo.isChargerLocked(chargerUid)
}
