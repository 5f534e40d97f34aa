package currencyerror

import app.error3.FenleVelError
import app.error4.AppException
import privorio.errors.ReportError
import ui.errormapping.ApiErrorMapper
import ui.errormapping.ConfigurationErrorMapper

/**
 * Currency listing fails with a FenleVelError, setting the currency with a ReportError; both wrap a
 * common error, which is mapped as their own mappers do.
 */
class CurrencyErrorMapper(
    private val apiErrorMapper: ApiErrorMapper,
    private val configurationErrorMapper: ConfigurationErrorMapper,
) {
    fun mapCommonError(error: FenleVelError): AppException = when (error) {
        is FenleVelError.Common -> apiErrorMapper.mapApiError(error.error)
    }

    fun mapFeatureError(error: ReportError): AppException = when (error) {
        is ReportError.Common -> configurationErrorMapper.mapConfigurationError(error.error)
    }
}
