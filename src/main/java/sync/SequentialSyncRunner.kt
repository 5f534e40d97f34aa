package sync

import app.data.provider.SyncTask
import app.result.OperationResult as PrivorioResult
import app.sync2.SyncEntity
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

/**
 * Runs the Bluetooth sync tasks one after another, each on the entity the one before returned; the
 * first failure ends the run with its error.
 */
class SequentialSyncRunner(private val tasks: List<SyncTask>) {

    suspend fun sync(): PrivorioResult<SdkInternalError, SyncEntity> {
        var entity = SyncEntity()
        for (task in tasks) {
            when (val result = task.execute(entity)) {
                is PrivorioResult.Failure -> return PrivorioResult.failure(result.error)
                is PrivorioResult.Success -> entity = result.value
            }
        }
        return PrivorioResult.success(entity)
    }
}
