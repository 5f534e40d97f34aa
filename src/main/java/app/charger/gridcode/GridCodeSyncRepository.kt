/*
 * Per-charger storage of grid code alerts and of the sync status that picks which alerts to fetch.
 */
package app.charger.gridcode

import sync2.GridCodeSyncResult
import privorio.PrivorioCalnoRaAlert as CalnoRaAlert

interface GridCodeSyncRepository {
    suspend fun clearAlerts(chargerId: Long)
    suspend fun saveAlerts(chargerId: Long, calnoRaAlerts: List<CalnoRaAlert>)
    suspend fun fetchSyncStatus(chargerId: Long): GridCodeSyncResult
}
