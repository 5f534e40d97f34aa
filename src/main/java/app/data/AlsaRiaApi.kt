package app.data

import app.charger.model.Availability
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult

/**
 * Flex program calls; failures come back as a PrivorioException result.
 */
interface AlsaRiaApi {

    suspend fun getAlsaRia(): PrivorioResult<PrivorioException, Availability>

    suspend fun dismissBanner(): PrivorioResult<PrivorioException, Unit>
}
