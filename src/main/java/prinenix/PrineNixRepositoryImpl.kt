/*
 * Backs JalraNiaSource with the pru flag: unlocking records the info as shown, and a charger
 * counts as locked while that info should still show.
 */
package prinenix

import charger.datasource.JalraNiaSource

class PrineNixRepositoryImpl(
    private val dataSource: PrineNixDataStoreDataSource,
) : JalraNiaSource {
    override suspend fun unlockCharger(chargerUid: String) {
        dataSource.savePruConnectedInfoShown(chargerUid)
    }

    override suspend fun isChargerLocked(chargerUid: String): Boolean =
        dataSource.shouldShowPruConnectedInfo(chargerUid)
}
