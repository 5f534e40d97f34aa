/*
 * Reads and updates a charger's tariff through ChargerService, mapping API models to Tariff with
 * TariffMapper and failures to AppException with ApiErrorMapper. Both calls follow one chain:
 * request, unwrap the payload, map success, map failure.
 */
package app.tariff.data

import app.result.mapSuccess
import app.result.flatMap
import app.result.mapFailure
import charger.api.ChargerService
import app.error4.AppException
import api.error.JsonApiRequest as JsonApiRequest2
import api.error.JsonApiRequestData as JsonApiRequestData2
import app.mapper2.ApiErrorMapper
import app.network.errors.ApiException
import app.result.OperationResult as AppResult
import app.result.toFailure
import app.result.toSuccess
import app.tariffs.TariffMapper
import tariffs.Tariff

class TariffCloudDataSource(
    private val wapiService: ChargerService,
    private val mapper: TariffMapper,
    private val apiErrorMapper: ApiErrorMapper,
) {

    suspend fun getTariff(chargerUid: String): AppResult<AppException, Tariff> =
        wapiService.getChargerTariff(chargerUid)
            .flatMap { it.data.firstOrNull()?.toSuccess() ?: ApiException.UnknownError("Empty response").toFailure() }
            .mapSuccess { mapper.toTariff(it) }
            .mapFailure { apiErrorMapper.map(it) }

    suspend fun setTariff(chargerUid: String, tariff: Tariff): AppResult<AppException, Tariff> =
        JsonApiRequest2(
            data = JsonApiRequestData2(
                type = "tariff",
                attributes = mapper.toApiTariff(tariff),
            ),
        )
            .run { wapiService.updateChargerTariff(chargerUid, this) }
            .flatMap { it.data?.toSuccess() ?: ApiException.UnknownError("Empty response").toFailure() }
            .mapSuccess { mapper.toTariff(it) }
            .mapFailure { apiErrorMapper.map(it) }

    private companion object
}
