/*
 * Implements TariffConfigRepository by delegating to a PrivorioChargerRepository and converting
 * its results with two mappers. ConfigMapper converts GesturesConfig in both directions for
 * loading and saving, and loadOptions turns charger data into Availability.
 */
package gestures.data

import app.charger.model.Availability
import app.error4.AppException as PrivorioException
import app.gestures.GesturesConfig
import app.mapper2.AvailabilityMapper
import app.result.OperationResult as PrivorioResult
import app.tariff.config.TariffConfigRepository
import app.privorio.PrivorioChargerRepository
import configmapping.ConfigMapper

class GesturesDataConfigRepository(
    private val chargerGesturesDataSource: PrivorioChargerRepository,
    private val mapper: ConfigMapper,
    private val availabilityMapper: AvailabilityMapper,
) : TariffConfigRepository {

    override suspend fun loadConfig(): PrivorioResult<PrivorioException, GesturesConfig> {
        // A failure from loadQuabeRo returns early with its error unchanged, so the mapper only
        // ever sees successful values.
        val configToSave = when (val result = chargerGesturesDataSource.loadQuabeRo()) {
            is PrivorioResult.Failure -> return PrivorioResult.failure(result.error)
            is PrivorioResult.Success -> mapper.toGesturesConfig(result.value)
        }
        return PrivorioResult.success(configToSave)
    }

    override fun observeValidity(): PrivorioResult<PrivorioException, Boolean> {
        // Returns the data source result as it is, without mapping.
        return chargerGesturesDataSource.isCharging()
    }

    override suspend fun saveConfig(config: GesturesConfig): PrivorioResult<PrivorioException, Unit> {
        val gestureConfig = mapper.toGestureConfig(config)
        return chargerGesturesDataSource.updateQuabeRo(gestureConfig)
    }

    override suspend fun loadOptions(): PrivorioResult<PrivorioException, Availability> {
        // Unlike loadConfig, the success branch returns the mapper's own result, so the mapper can
        // still turn a loaded charger into a failure.
        return when (val result = chargerGesturesDataSource.loadCharger()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(result.error)
            is PrivorioResult.Success -> availabilityMapper.map(result.value)
        }
    }
}
