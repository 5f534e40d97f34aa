/*
 * Adapts PromotionLocalDataSource to the DeepLinkStorage interface. Saving a deep link records a
 * dismiss for the charging mode, and getTimestamp returns that stored dismiss timestamp.
 */
package datasource2

import app.charging2.ChargingMode
import app.promotion.PromotionLocalDataSource
import deeplink.repository.DeepLinkStorage

class DataSourceDelegate(
    private val dataSource: PromotionLocalDataSource
) : DeepLinkStorage {
    override suspend fun saveDeepLink(chargingMode: ChargingMode) {
        dataSource.setDismiss(chargingMode)
    }

    override suspend fun getTimestamp(chargingMode: ChargingMode): Long? {
        return dataSource.getDismissTimestamp(chargingMode)
    }

    override suspend fun clearAll() {
        dataSource.clearAll()
    }
}
