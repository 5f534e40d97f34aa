/*
 * Fetches and toggles remote-access partners on the charger that the provider supplies, and wraps
 * every outcome in DataResult. Both methods first resolve the charger. A failure from the provider
 * is passed on with its original error, while failures from the charger's own partner calls go
 * through the error mapper.
 */
package app.settings.thirdparty

import app.charger13.ChargerProvider
import app.error4.AppException
import remoteaccess.RemoteAccessErrorMapper
import remoteaccess.RemoteAccessPartnerMapper
import remoteaccess.model.RemoteAccessPartner
import app.result.OperationResult as DataResult

internal class ThirdPartyControlSdkDataSource(
    private val provider: ChargerProvider,
    private val remoteAccessPartnerMapper: RemoteAccessPartnerMapper,
    private val errorMapper: RemoteAccessErrorMapper,
) {
    /**
     * The explicit return in the provider-failure branch exits the whole function, so only
     * partner-fetch failures reach the let below and get mapped by mapPartnerError. Successes are
     * converted by toModels and then passed on unchanged.
     */
    suspend fun getRemoteAccessPartners(): DataResult<AppException, List<RemoteAccessPartner>> {
        return when (val chargerResult = provider.getChargerResult()) {
            // Provider errors are returned as they are, without going through the error mapper
            is DataResult.Failure -> return DataResult.failure(chargerResult.error)
            is DataResult.Success -> {
                val charger = chargerResult.value
                when (val partnersResult = charger.fetchPartners()) {
            is DataResult.Failure -> DataResult.failure(partnersResult.error)
            is DataResult.Success -> {
                val partners = partnersResult.value
                        DataResult.success(remoteAccessPartnerMapper.toModels(partners))
            }
        }
            }
        }.let { modelsResult ->
            when (modelsResult) {
                is DataResult.Failure -> DataResult.failure(errorMapper.mapPartnerError(modelsResult.error))
                is DataResult.Success -> DataResult.success(modelsResult.value)
            }
        }
    }

    /**
     * Unlike the fetch path, this method maps the charger's failure inline, so it needs no
     * trailing let; a provider failure still keeps its original error.
     */
    suspend fun setRemoteAccess(partnerId: String, enabled: Boolean): DataResult<AppException, Unit> {
        return when (val chargerResult = provider.getChargerResult()) {
            is DataResult.Failure -> DataResult.failure(chargerResult.error)
            is DataResult.Success -> {
                val charger = chargerResult.value
                when (val setResult = charger.setPartnerEnabled(partnerId, enabled)) {
            is DataResult.Failure -> DataResult.failure(errorMapper.mapPartnerError(setResult.error))
            is DataResult.Success ->
                        DataResult.success(setResult.value)
        }
            }
        }
    }
}
