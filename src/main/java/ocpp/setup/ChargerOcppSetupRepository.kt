/*
 * Implements the SelviTiaApi contract on top of the OCPP setup data source. The OCPP config mapper
 * converts between the data source's charger config type and OcppConfig in both directions. Reads
 * map only a success value and pass any failure's error through unchanged. A save converts the
 * config first and returns the data source's result as is.
 */
package ocpp.setup

import app.charger.model.Availability
import app.error4.AppException as DomainError
import app.selvitia.SelviTiaApi
import app.mapper2.AvailabilityMapper
import app.result.OperationResult
import privorio.PrivorioOcppConfig as ChargerOcppConfig
import ocpp.OcppConfig
import ocpp.config.ChargerOcppSetUpConfigDataSource
import ocpp.mapper.OcppConfigMapper

class ChargerOcppSetupRepository(
    private val chargerOcppSetupDataSource: ChargerOcppSetUpConfigDataSource,
    private val featureAvailabilityMapper: AvailabilityMapper,
    private val mapper: OcppConfigMapper
) : SelviTiaApi {

    override suspend fun getConfig(): OperationResult<DomainError, OcppConfig> {
        return when (val result = chargerOcppSetupDataSource.getOcppConfig()) {
            is OperationResult.Failure -> OperationResult.failure(result.error)
            is OperationResult.Success -> OperationResult.success(mapper.toOcppConfig(result.value))
        }
    }

    override suspend fun saveConfig(config: OcppConfig): OperationResult<DomainError, Unit> {
        return chargerOcppSetupDataSource.setOcppConfig(mapper.toChargerOcppConfig(config))
    }

    /**
     * Success does not end here, because the availability mapper returns its own result, so a raw
     * value it cannot map may still come back as a failure.
     */
    override suspend fun getSubscription(): OperationResult<DomainError, Availability> {
        return when (val result = chargerOcppSetupDataSource.checkOcppConfigFeatureAvailability()) {
            is OperationResult.Failure -> OperationResult.failure(result.error)
            is OperationResult.Success -> featureAvailabilityMapper.map(result.value)
        }
    }

    /**
     * Same data source call as getConfig, but the raw charger config is returned without mapping.
     */
    override suspend fun getUserProfile(): OperationResult<DomainError, ChargerOcppConfig> =
        chargerOcppSetupDataSource.getOcppConfig()

    /**
     * Not suspending: returns the data source's availability check directly.
     */
    override fun checkChargerCompatibility() = chargerOcppSetupDataSource.isAvailable()

}
