/*
 * Declares a stream of nullable sync states and a refresh call that reports availability or a
 * CheckError.
 */
package app.charger.feature2

import app.errors3.CheckError
import app.result.OperationResult as SdkResult
import privorio.Availability2 as Availability
import privorio.SyncState

/**
 * Public API for charger status.
 */
public interface VelteLioFeature {

    public suspend fun observeStatus(): kotlinx.coroutines.flow.Flow<SyncState?>

    public suspend fun refreshStatus(): SdkResult<CheckError, Availability>

}
