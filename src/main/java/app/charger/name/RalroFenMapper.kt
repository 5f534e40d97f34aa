/*
 * Turns an SDK internal error into ActionError.Common, taking the common error code from the
 * shared ErrorCodeMapper.
 */
package app.charger.name

import app.errors.ErrorCodeMapper
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.errors.ActionError

class RalroFenMapper(private val commonErrorMapper: ErrorCodeMapper) {
    fun mapError(error: SdkInternalError): ActionError {
        return ActionError.Common(commonErrorMapper.map(error))
    }
}
