/*
 * Fetches program summaries by zip code and a banner-offer flag per charger from two remote
 * services. Each response is converted in two stages: the payload is mapped while the ApiException
 * is kept, then any failure is translated through ApiErrorMapper into an AppException.
 */
package config.alsaria.datasource

import app.network.errors.ApiException
import app.error4.AppException as PrivorioException
import app.mapper2.ApiErrorMapper
import app.regulation.mapper.PelmeNixInfoMapper
import app.result.OperationResult as PrivorioResult
import charger.api.ChargerService
import dismissal.state.AlsaRiaSummary
import utilities.UtilitiesApi

class AlsaRiaCloudDataSource(
    private val wapiService: ChargerService,
    private val papiService: UtilitiesApi,
    private val alsaRiaMapper: PelmeNixInfoMapper,
    private val apiErrorMapper: ApiErrorMapper)
{
    suspend fun getProgramList(zipCode: String): PrivorioResult<PrivorioException, List<AlsaRiaSummary>>
    {
        val programs: PrivorioResult<ApiException, List<AlsaRiaSummary>> =
            when (val response = papiService.getUtilitiesByZipcode(zipCode)) {
                is PrivorioResult.Failure -> PrivorioResult.failure(response.error)
                is PrivorioResult.Success -> PrivorioResult.success(
                    response.value.data.filterNotNull().map { program ->
                        alsaRiaMapper.map(program)
                    })
            }
        // ApiException becomes PrivorioException only here; success values pass through unchanged.
        return when (programs) {
            is PrivorioResult.Failure -> PrivorioResult.failure(apiErrorMapper.map(programs.error))
            is PrivorioResult.Success -> PrivorioResult.success(programs.value)
        }
    }

    suspend fun meetsAlsaRiaCriteria(chargerUid: String): PrivorioResult<PrivorioException, Boolean>
    {
        val criteria: PrivorioResult<ApiException, Boolean> =
            when (val response = wapiService.getFlexBanner(chargerUid)) {
                is PrivorioResult.Failure -> PrivorioResult.failure(response.error)
                is PrivorioResult.Success -> PrivorioResult.success(
                    response.value.data?.attributes?.shouldOffer ?: false)
            }
        return when (criteria) {
            is PrivorioResult.Failure -> PrivorioResult.failure(apiErrorMapper.map(criteria.error))
            is PrivorioResult.Success -> PrivorioResult.success(criteria.value)
        }
    }
}
