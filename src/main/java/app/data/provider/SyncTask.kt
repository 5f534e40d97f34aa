/*
 * Contract for one sync step: take the SyncEntity and return it on success, or return an
 * SdkInternalError.
 */
package app.data.provider

import app.result.OperationResult as PrivorioResult
import app.sync2.SyncEntity
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

interface SyncTask {
    suspend fun execute(syncEntity: SyncEntity): PrivorioResult<SdkInternalError, SyncEntity>
}
