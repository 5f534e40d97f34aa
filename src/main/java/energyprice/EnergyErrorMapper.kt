package energyprice

import app.error4.AppException
import privorio.errors.ReportError
import ui.errormapping.ConfigurationErrorMapper

/**
 * Maps the charger's price errors, which wrap a common error, as the configuration errors are mapped.
 */
class EnergyErrorMapper {
    private val configurationErrorMapper = ConfigurationErrorMapper()

    fun mapApiError(error: ReportError): AppException = when (error) {
        is ReportError.Common -> configurationErrorMapper.mapConfigurationError(error.error)
    }
}
