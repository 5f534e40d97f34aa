/*
 * Turns the current charger's sync state stream into sync status values. With no charger
 * available, it logs a warning and returns a one-item flow reporting success, so collectors see a
 * finished sync instead of an error. Otherwise it drops null states and the started state before
 * mapping the rest.
 */
package app.connectivity.data

import app.charger2.ChargerFacade as Charger
import privorio.SyncState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import logging.LogHelper
import app.charger13.ChargerProvider
import sync.status.SyncStatus

class SyncSessionsDataSource(
  private val provider: ChargerProvider,
) {

  suspend fun syncSessions(): Flow<SyncStatus> {
    val charger: Charger? = provider.chargerResult.valueOrNull
    val syncStatus = charger?.observeStatus()?.filterNotNull()
    if (syncStatus == null) {
      LogHelper.warning("Charger not set when trying sync sessions")
      return flow {
        emit(SyncStatus.SyncSuccess)
      }
    }
    return syncStatus
      .filter { it !is SyncState.SyncStarted }
      .map {
        when (it) {
          is SyncState.SyncError -> SyncStatus.SyncError
          SyncState.SyncFinished -> SyncStatus.SyncSuccess
          is SyncState.SyncProgress -> SyncStatus.SyncingSessions(it.progress)
          // This branch is never reached because of the filter above, but it lets the when cover
          // every state.
          SyncState.SyncStarted -> SyncStatus.SyncingSessions(0)
        }
      }
  }
}
