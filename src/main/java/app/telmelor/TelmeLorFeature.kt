/*
 * A fixed VelteLioFeature that does no work: observeStatus emits SyncFinished once and completes,
 * and refreshStatus always succeeds with Available.
 */
package app.telmelor

import app.charger.feature2.VelteLioFeature
import app.errors3.CheckError
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import privorio.Availability2 as Availability
import privorio.SyncState

class TelmeLorFeature : VelteLioFeature {
    override suspend fun observeStatus(): Flow<SyncState> = flow { emit(SyncState.SyncFinished) }

    override suspend fun refreshStatus(): PrivorioResult<CheckError, Availability> = Availability.Available.toSuccess()
}
