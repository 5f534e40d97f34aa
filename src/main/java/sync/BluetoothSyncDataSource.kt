package sync

import app.data.provider.SyncTask
import app.sync2.SyncEntity
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess

/**
 * Runs the injected tasks in list order to build one SyncEntity.
 */
internal class BluetoothSyncDataSource(private val tasks: List<SyncTask>) {

    suspend fun sync(): PrivorioResult<SdkInternalError, SyncEntity> {
        // Starts from an empty entity, so an empty task list returns a success holding
        // SyncEntity().
        var result: PrivorioResult<SdkInternalError, SyncEntity> = SyncEntity().toSuccess() as PrivorioResult<SdkInternalError, SyncEntity>

        // Each task runs on the entity produced by the previous one; a failure skips the remaining tasks.
        tasks.forEach { task ->
            result = when (val current = result) {
                is PrivorioResult.Failure -> current.error.toFailure()
                is PrivorioResult.Success -> task.execute(current.value)
            }
        }

        return result
    }
}
