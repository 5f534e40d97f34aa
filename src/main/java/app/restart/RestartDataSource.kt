/*
 * Contract for restarting a charger by id, returning Unit on success or an internal SDK error.
 */
package app.restart

import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

interface RestartDataSource {

    suspend fun restart(chargerId: Long): PrivorioResult<SdkInternalError, Unit>
}
