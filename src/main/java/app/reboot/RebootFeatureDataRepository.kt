/*
 * Reports whether the reboot feature is available and triggers a reboot, both through the charger
 * that the provider currently supplies. Each call first fetches that charger, and a provider
 * failure is passed back without any error mapping. Availability goes from the charger's
 * charging-session result through two mappers, while a reboot runs the charger's stopSession and
 * maps its errors with the general ErrorMapper.
 */
package app.reboot

import app.charger.model.Availability
import app.charger13.ChargerProvider
import app.error4.AppException as PrivorioException
import app.mapper2.AvailabilityMapper
import app.reboot.domain.RebootFeatureRepository
import app.result.OperationResult as PrivorioResult
import errors3.ErrorMapper
import ui.errormapping.AvailabilityErrorMapper

/**
 * Implementation of [RebootFeatureRepository] backed by the [ChargerProvider].
 */
internal class RebootFeatureDataRepository(
    private val provider: ChargerProvider,
    private val availabilityMapper: AvailabilityMapper,
    private val featureAvailabilityErrorMapper: AvailabilityErrorMapper,
    private val errorMapper: ErrorMapper
) : RebootFeatureRepository {

    override suspend fun getRebootFeatureAvailability(): PrivorioResult<PrivorioException, Availability> {
        // A failed lookup returns at once, so getChargingSession is never called without a
        // charger.
        val charger = when (val chargerResult = provider.getChargerResult()) {
            is PrivorioResult.Failure -> return PrivorioResult.failure(chargerResult.error)
            is PrivorioResult.Success -> chargerResult.value
        }
        // Only session errors pass through the availability error mapper, and a successful session
        // value is rewrapped unchanged.
        val featureResult = when (val result = charger.getChargingSession()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(
                featureAvailabilityErrorMapper.mapAvailabilityError(result.error)
            )
            is PrivorioResult.Success -> PrivorioResult.success(result.value)
        }
        // The mapper itself yields a result, so its outcome is returned as is
        return when (featureResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(featureResult.error)
            is PrivorioResult.Success -> availabilityMapper.map(featureResult.value)
        }
    }

    override suspend fun reboot(): PrivorioResult<PrivorioException, Unit> {
        val charger = when (val chargerResult = provider.getChargerResult()) {
            is PrivorioResult.Failure -> return PrivorioResult.failure(chargerResult.error)
            is PrivorioResult.Success -> chargerResult.value
        }
        // Failures are translated by ErrorMapper rather than the availability mapper, and on
        // success the Unit value is passed through.
        return when (val result = charger.stopSession()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(errorMapper.map(result.error))
            is PrivorioResult.Success -> PrivorioResult.success(result.value)
        }
    }
}
