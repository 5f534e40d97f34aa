/*
 * Converts an SDK internal error into a ReportError by mapping it with the shared ErrorCodeMapper
 * and wrapping the result as a common report error.
 */
package app.charger.energyprice

import app.errors.ErrorCodeMapper
import privorio.errors.ReportError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

class RalroFenMapper(private val commonErrorMapper: ErrorCodeMapper) {
    fun mapError(error: SdkInternalError): ReportError {
        return ReportError.Common(commonErrorMapper.map(error))
    }
}
