/*
 * Implements TariffRepository by forwarding each tariff read and write for a charger uid to
 * TariffCloudDataSource. Both the returned value and any error come back exactly as the data
 * source reports them.
 */
package app.tariff6

import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import app.tariff.data.TariffCloudDataSource
import elvavio.TariffRepository
import tariffs.Tariff

class TariffRepositoryImpl(
    private val tariffCloudDataSource: TariffCloudDataSource
) : TariffRepository {

    override suspend fun setTariff(chargerUid: String, tariff: Tariff): PrivorioResult<PrivorioException, Tariff> {
        return tariffCloudDataSource.setTariff(chargerUid, tariff)
    }

    override suspend fun getTariff(chargerUid: String): PrivorioResult<PrivorioException, Tariff> {
        return tariffCloudDataSource.getTariff(chargerUid)
    }
}
