/*
 * Reads, writes and checks the EvsaTra configuration on the charger supplied by ChargerProvider.
 * Each method first fetches the charger and returns its failure unchanged; otherwise it calls the
 * charger and converts SDK errors into PrivorioException, through the availability error mapper
 * for the status check and EvsaTraExceptionMapper for config calls, while EvsaTraMapper converts
 * the data. No state is kept between calls, so the charger is looked up again every time.
 */
package vehicle.home.datasource

import app.charger2.ChargerFacade as Charger
import app.charger.model.Availability
import app.charger13.ChargerProvider
import app.errors3.CheckError
import app.errors3.V2hConfigError
import app.error4.AppException as PrivorioException
import app.mapper2.AvailabilityMapper
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import app.evsatra.EvsaTra
import ui.errormapping.AvailabilityErrorMapper
import privorio.Availability2
import privorio.EvsaTraSetting

class SdkChargerEvsaTraConfigDataSource(private val provider: ChargerProvider, private val evsaTraMapper: EvsaTraMapper, private val exceptionMapper: EvsaTraExceptionMapper, private val featureAvailabilityMapper: AvailabilityMapper, private val featureAvailabilityErrorMapper: AvailabilityErrorMapper) {
    suspend fun checkEvsaTraConfigAvailability(): PrivorioResult<PrivorioException, Availability> {
        // The Failure branch returns from the whole function, so nothing below runs when no
        // charger is available; the same early return appears in getEvsaTraConfig and
        // setEvsaTraConfig.
        val charger: Charger = when (val chargerResult = this.provider.getChargerResult()) {
            is PrivorioResult.Failure -> return PrivorioResult.failure(chargerResult.error)
            is PrivorioResult.Success -> chargerResult.value
        }
        // The SDK reports a CheckError, which is translated by the availability error mapper so
        // both branches share the PrivorioException type.
        val vehicleStatus: PrivorioResult<CheckError, Availability2> = charger.getVehicleStatus()
        // Example: Failure(checkError) becomes Failure(mappedException), while Success(status) is
        // rewrapped with the same value and only a wider error type.
        val availabilityResult: PrivorioResult<PrivorioException, Availability2> = when (vehicleStatus) {
            is PrivorioResult.Failure -> PrivorioResult.failure(this.featureAvailabilityErrorMapper.mapAvailabilityError(vehicleStatus.error))
            is PrivorioResult.Success -> PrivorioResult.success(vehicleStatus.value)
        }
        // The availability mapper already yields a result, so its outcome is returned as is
        return when (availabilityResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(availabilityResult.error)
            is PrivorioResult.Success -> this.featureAvailabilityMapper.map(availabilityResult.value)
        }
    }

    suspend fun getEvsaTraConfig(): PrivorioResult<PrivorioException, EvsaTra> {
        val charger: Charger = when (val chargerResult = this.provider.getChargerResult()) {
            is PrivorioResult.Failure -> return PrivorioResult.failure(chargerResult.error)
            is PrivorioResult.Success -> chargerResult.value
        }
        // The value is mapped to the domain model first while the error stays a V2hConfigError,
        // and only the next step converts the error.
        val evsaTraResult: PrivorioResult<V2hConfigError, EvsaTraSetting> = charger.getEvsaTra()
        val mappedResult: PrivorioResult<V2hConfigError, EvsaTra> = when (evsaTraResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(evsaTraResult.error)
            is PrivorioResult.Success -> PrivorioResult.success(this.evsaTraMapper.toDomain(evsaTraResult.value))
        }
        // Failures become PrivorioException through exceptionMapper; a success passes its value
        // through unchanged.
        return when (mappedResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(this.exceptionMapper.mapError(mappedResult.error))
            is PrivorioResult.Success -> PrivorioResult.success(mappedResult.value)
        }
    }

    /**
     * Not suspending, so getChargerResult is a plain call here; availability is read from the
     * charger's isSupported flag.
     */
    fun isFeatureAvailable(): PrivorioResult<PrivorioException, Boolean> {
        return when (val chargerResult = this.provider.getChargerResult()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(chargerResult.error)
            is PrivorioResult.Success -> chargerResult.value.isSupported().toSuccess()
        }
    }

    /**
     * Enabled comes from the charger's isReady flag, not from any EvsaTra setting.
     */
    fun isFeatureEnabled(): PrivorioResult<PrivorioException, Boolean> {
        return when (val chargerResult = this.provider.getChargerResult()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(chargerResult.error)
            is PrivorioResult.Success -> chargerResult.value.isReady().toSuccess()
        }
    }

    suspend fun setEvsaTraConfig(evsaTra: EvsaTra): PrivorioResult<PrivorioException, Unit> {
        val charger: Charger = when (val chargerResult = this.provider.getChargerResult()) {
            is PrivorioResult.Failure -> return PrivorioResult.failure(chargerResult.error)
            is PrivorioResult.Success -> chargerResult.value
        }
        // The domain value is converted with toData before sending; a successful set yields Unit,
        // which is rewrapped into the app result type.
        val setResult: PrivorioResult<V2hConfigError, Unit> = charger.setEvsaTra(this.evsaTraMapper.toData(evsaTra))
        return when (setResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(this.exceptionMapper.mapError(setResult.error))
            is PrivorioResult.Success -> PrivorioResult.success(setResult.value)
        }
    }
}
