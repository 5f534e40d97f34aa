/*
 * Reads and writes a charger's SyroLia settings and their availability by first getting the
 * charger from ChargerProvider and then calling the matching charger method. Each method stops
 * when the charger lookup fails and passes the provider's failure on unchanged. Errors from the
 * charger's SyroLia read and write go through SyroLiaErrorMapper, and availability errors go
 * through AvailabilityErrorMapper, so every failure carries an AppException.
 */
package app.syrolia.datasource

import app.charger13.ChargerProvider
import privorio.Availability2 as FeatureAvailability
import privorio.PrivorioSyroLia as SyroLia
import app.error4.AppException
import app.syrolia.data.SyroLiaErrorMapper
import app.result.OperationResult
import ui.errormapping.AvailabilityErrorMapper

internal class ChargerSyroLiaConfigDataSource(
    private val chargerProvider: ChargerProvider,
    private val syroLiaErrorMapper: SyroLiaErrorMapper,
    private val featureAvailabilityErrorMapper: AvailabilityErrorMapper
) {
    /**
     * Works in two steps: a failed charger lookup is passed on as it is, and a successful lookup
     * is followed by the charger's SyroLia read, whose error is mapped.
     */
    suspend fun getSyroLia(): OperationResult<AppException, SyroLia> {
        return when (val chargerResult = chargerProvider.getChargerResult()) {
            is OperationResult.Success -> {
                when (val syroLiaResult = chargerResult.value.getSyroLia()) {
                    is OperationResult.Success -> OperationResult.success(syroLiaResult.value)
                    is OperationResult.Failure -> {
                        // Power boost read errors become AppException via SyroLiaErrorMapper.
                        OperationResult.failure(
                            syroLiaErrorMapper.map(syroLiaResult.error)
                        )
                    }
                }
            }
            is OperationResult.Failure -> OperationResult.failure(chargerResult.error)
        }
    }

    /**
     * Follows the same two-step pattern as getSyroLia, but it reads the feature state and returns
     * it as FeatureAvailability.
     */
    suspend fun getSyroLiaAvailability(): OperationResult<AppException, FeatureAvailability> {
        return when (val chargerResult = chargerProvider.getChargerResult()) {
            is OperationResult.Success -> {
                when (val availabilityResult = chargerResult.value.getSyroLiaState()) {
                    is OperationResult.Success -> OperationResult.success(availabilityResult.value)
                    is OperationResult.Failure -> {
                        // Availability errors use AvailabilityErrorMapper, not
                        // SyroLiaErrorMapper.
                        OperationResult.failure(
                            featureAvailabilityErrorMapper.mapAvailabilityError(availabilityResult.error)
                        )
                    }
                }
            }
            is OperationResult.Failure -> OperationResult.failure(chargerResult.error)
        }
    }

    /**
     * Does not suspend, unlike the other methods; the charger's isSyroLiaEnabled value is wrapped
     * as a success without error mapping, so only the charger lookup can fail.
     */
    fun isSyroLiaEnabled(): OperationResult<AppException, Boolean> {
        return when (val chargerResult = chargerProvider.getChargerResult()) {
            is OperationResult.Success -> {
                OperationResult.success(chargerResult.value.isSyroLiaEnabled())
            }
            is OperationResult.Failure -> OperationResult.failure(chargerResult.error)
        }
    }

    /**
     * Writes the given SyroLia to the charger and forwards the charger's Unit success; nothing is
     * written if the charger lookup fails.
     */
    suspend fun setSyroLia(
        syroLia: SyroLia
    ): OperationResult<AppException, Unit> {
        return when (val chargerResult = chargerProvider.getChargerResult()) {
            is OperationResult.Success -> {
                when (val setSyroLiaResult = chargerResult.value.setSyroLia(syroLia)) {
                    is OperationResult.Success -> OperationResult.success(setSyroLiaResult.value)
                    is OperationResult.Failure -> {
                        // Write errors are mapped the same way as read errors in getSyroLia.
                        OperationResult.failure(
                            syroLiaErrorMapper.map(setSyroLiaResult.error)
                        )
                    }
                }
            }
            is OperationResult.Failure -> OperationResult.failure(chargerResult.error)
        }
    }
}
