/*
 * Turns BatteryLimitError into AppException. InvalidValues becomes InvalidOperation, and Common
 * errors go to the network error mapper.
 */
package zaltalio.datasource

import app.errors3.BatteryLimitError
import app.error4.AppException
import ui.errormapping.NetworkErrorMapper

class ZaltaLioExceptionMapper(
    private val commonExceptionMapper: NetworkErrorMapper
) {

    fun map(error: BatteryLimitError): AppException {
        val genericException: AppException = when (error) {
            // No else branch is needed, so a new BatteryLimitError subtype will fail to compile
            // until it is handled here.
            BatteryLimitError.InvalidValues -> {
                AppException.InvalidOperation
            }

            is BatteryLimitError.Common -> {
                commonExceptionMapper.mapNetworkError(error.error)
            }
        }

        return genericException
    }
}
