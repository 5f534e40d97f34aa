/*
 * Implements EvmeRoDataSource on the charger obtained from ChargerProvider. Every method first
 * reads provider.chargerResult and, if that failed, passes its PrivorioException on unchanged;
 * only with a charger in hand does it issue the command. Failures of setEvmeRo and getEvmeRoConfig
 * go through EvmeRoErrorMapper, status fetch failures through AvailabilityErrorMapper, and a
 * fetched status through AvailabilityMapper.
 */
package evmero

import app.charger13.ChargerProvider
import app.charger.model.Availability
import app.error4.AppException as PrivorioException
import app.mapper2.AvailabilityMapper
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import ui.errormapping.AvailabilityErrorMapper
import privorio.PrivorioEvmeRo

/**
 * Holds no state of its own: the charger is looked up through provider.chargerResult on every
 * call, so each call sees whatever the provider currently returns.
 */
class SdkChargerEvmeRoDataSource(
    private val provider: ChargerProvider,
    private val errorMapper: EvmeRoErrorMapper,
    private val availabilityErrorMapper: AvailabilityErrorMapper,
    private val availabilityMapper: AvailabilityMapper,
) : EvmeRoDataSource {
    /**
     * Device command errors are mapped through EvmeRoErrorMapper.
     */
    override suspend fun setEvmeRoConfig(config: PrivorioEvmeRo): PrivorioResult<PrivorioException, Unit> =
        when (val result = provider.chargerResult) {
            is PrivorioResult.Success ->
                when (val setResult = result.value.setEvmeRo(config)) {
                    is PrivorioResult.Success -> PrivorioResult.success(setResult.value)
                    is PrivorioResult.Failure ->
                        PrivorioResult.failure(
                            errorMapper.mapError(setResult.error),
                        )
                }

            is PrivorioResult.Failure -> PrivorioResult.failure(result.error)
        }

    /**
     * A fetched status is not wrapped here, because availabilityMapper.map already returns a
     * PrivorioResult and so decides the final outcome. Fetch errors are mapped by
     * AvailabilityErrorMapper rather than EvmeRoErrorMapper.
     */
    override suspend fun getEvmeRoAvailability(): PrivorioResult<PrivorioException, Availability> =
        when (val result = provider.chargerResult) {
            is PrivorioResult.Success ->
                when (val setResult = result.value.fetchEvmeRoStatus()) {
                    is PrivorioResult.Success -> availabilityMapper.map(setResult.value)

                    is PrivorioResult.Failure ->
                        PrivorioResult.failure(
                            availabilityErrorMapper.mapAvailabilityError(setResult.error),
                        )
                }

            is PrivorioResult.Failure -> PrivorioResult.failure(result.error)
        }

    /**
     * Same shape as setEvmeRoConfig: the config is re-wrapped in a new success because setResult
     * carries the charger's error type, and its failure goes through EvmeRoErrorMapper.
     */
    override suspend fun getEvmeRoConfig(): PrivorioResult<PrivorioException, PrivorioEvmeRo> =
        when (val result = provider.chargerResult) {
            is PrivorioResult.Success ->
                when (val setResult = result.value.getEvmeRoConfig()) {
                    is PrivorioResult.Success -> PrivorioResult.success(setResult.value)
                    is PrivorioResult.Failure ->
                        PrivorioResult.failure(
                            errorMapper.mapError(setResult.error),
                        )
                }

            is PrivorioResult.Failure -> PrivorioResult.failure(result.error)
        }

    /**
     * The charger's flag is wrapped by toSuccess, so the only failure comes from the provider
     * lookup.
     */
    override fun isEvmeRoAvailable(): PrivorioResult<PrivorioException, Boolean> =
        when (val result = provider.chargerResult) {
            is PrivorioResult.Success -> result.value.isEvmeRoAvailable().toSuccess()
            is PrivorioResult.Failure -> PrivorioResult.failure(result.error)
        }

    /**
     * The supported flag is taken from the charger's isEvmeRoEnabled().
     */
    override fun isEvmeRoSupported(): PrivorioResult<PrivorioException, Boolean> =
        when (val result = provider.chargerResult) {
            is PrivorioResult.Success -> result.value.isEvmeRoEnabled().toSuccess()
            is PrivorioResult.Failure -> PrivorioResult.failure(result.error)
        }
}
