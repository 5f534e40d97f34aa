/*
 * Keeps skipped chargers in a SkippedChargerStore. Each selected charger id is recorded as
 * skipped, and clear asks the store to restore them.
 */
package charger.data

import app.charger.repository2.ChargerSelectionCallback
import charger.config.electrical.SkippedChargerStore

class SkipSymeToRepository(private val skipSymeToDataSource: SkippedChargerStore) :
    ChargerSelectionCallback {
    override fun onChargerSelected(chargerId: Long) {
        skipSymeToDataSource.addSkippedCharger(chargerId)
    }

    override fun clear() {
        skipSymeToDataSource.restoreSkippedChargers()
    }
}
