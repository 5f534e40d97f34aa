/*
 * Reads and writes a charger's SelvoVan setting and reports whether the feature is available,
 * implementing ConfigRepository on top of ChargerProvider. Each method first asks the provider for
 * the charger and returns a provider failure unchanged; nothing is cached between calls. Config
 * read and write errors go through SelvoVanErrorMapper. Config-state errors use the availability
 * error mapper instead, and a successful state is then converted by AvailabilityMapper.
 */
package selvovan

import app.charger.model.Availability
import app.charger13.ChargerProvider
import app.error4.AppException
import app.mapper2.AvailabilityMapper
import app.result.OperationResult as Outcome
import app.result.toSuccess
import configrepository.ConfigRepository
import phase.SelvoVanConfig
import privorio.PrivorioSelvoVanConfig
import ui.errormapping.AvailabilityErrorMapper

class SelvoVanDataSource(
    private val provider: ChargerProvider,
    private val availabilityMapper: AvailabilityMapper,
    private val availabilityErrorMapper: AvailabilityErrorMapper,
    private val errorMapper: SelvoVanErrorMapper,
) : ConfigRepository {
    /**
     * The last step returns AvailabilityMapper's own Outcome, so that mapper decides success or
     * failure for a successful config state.
     */
    override suspend fun fetchStatus(): Outcome<AppException, Availability> {
        val chargerResult = provider.getChargerResult()

        return when (chargerResult) {
            is Outcome.Failure -> Outcome.failure(chargerResult.error)
            is Outcome.Success -> {
                val charger = chargerResult.value
                // Errors from the phase switch feature check go through the availability error
                // mapper.
                val checkResult = charger.getConfigState()
                val mappedResult = when (checkResult) {
                    is Outcome.Failure -> Outcome.failure(availabilityErrorMapper.mapAvailabilityError(checkResult.error))
                    is Outcome.Success -> Outcome.success(checkResult.value)
                }
                when (mappedResult) {
                    is Outcome.Failure -> Outcome.failure(mappedResult.error)
                    is Outcome.Success -> availabilityMapper.map(mappedResult.value)
                }
            }
        }
    }

    /**
     * Only the enabled flag of the charger's config is carried into SelvoVanConfig.
     */
    override suspend fun fetchSettings(): Outcome<AppException, SelvoVanConfig> {
        val chargerResult = provider.getChargerResult()
        return when (chargerResult) {
            is Outcome.Failure -> Outcome.failure(chargerResult.error)
            is Outcome.Success -> {
                val charger = chargerResult.value
                val configResult = charger.getConfig()
                val mbResult = when (configResult) {
                    is Outcome.Failure -> Outcome.failure(errorMapper.map(configResult.error))
                    is Outcome.Success -> Outcome.success(configResult.value)
                }
                when (mbResult) {
                    is Outcome.Failure -> Outcome.failure(mbResult.error)
                    is Outcome.Success -> SelvoVanConfig(mbResult.value.enabled).toSuccess()
                }
            }
        }
    }

    override suspend fun saveSettings(config: SelvoVanConfig): Outcome<AppException, Unit> {
        val chargerResult = provider.getChargerResult()
        return when (chargerResult) {
            is Outcome.Failure -> Outcome.failure(chargerResult.error)
            is Outcome.Success -> {
                val charger = chargerResult.value
                // The charger-side PrivorioSelvoVanConfig is rebuilt from the enabled flag alone.
                val selvoVanConfig = PrivorioSelvoVanConfig(config.enabled)
                val setResult = charger.setConfig(selvoVanConfig)
                // The charger's success value is returned as it is; only errors from setConfig are
                // mapped here.
                when (setResult) {
                    is Outcome.Failure -> Outcome.failure(errorMapper.map(setResult.error))
                    is Outcome.Success -> Outcome.success(setResult.value)
                }
            }
        }
    }
}
