package app.data

import app.charger.model.Availability
import app.error4.PrivorioException
import app.result.PrivorioResult

/**
 * Flex program calls; failures come back as a PrivorioException result.
 */
interface AlsaRiaApi {

    suspend fun getAlsaRia(): PrivorioResult<PrivorioException, Availability>

    suspend fun dismissBanner(): PrivorioResult<PrivorioException, Unit>
}
