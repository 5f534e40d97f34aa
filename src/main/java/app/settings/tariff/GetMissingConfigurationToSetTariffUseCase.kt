package app.settings.tariff

import app.charger10.ChargerRepository
import app.error4.AppException
import app.result.OperationResult as AppResult
import app.result.toSuccess
import app.settings.action.SettingsAction
import timezone.TimeZoneRepository

/**
 * What the open charger lacks before a tariff can be set: a currency for its prices, then a time zone
 * for its time slots; None when it has both.
 */
class GetMissingConfigurationToSetTariffUseCase(
    private val chargerRepository: ChargerRepository,
    private val timeZoneRepository: TimeZoneRepository,
) {

    suspend operator fun invoke(): AppResult<AppException, SettingsAction> {
        val charger = when (val result = chargerRepository.getCharger()) {
            is AppResult.Failure -> return AppResult.failure(result.error)
            is AppResult.Success -> result.value
        }
        if (charger.currency == null) return SettingsAction.SetCurrency.toSuccess()
        return when (val timeZone = timeZoneRepository.getDeviceTimeZone()) {
            is AppResult.Failure -> AppResult.failure(timeZone.error)
            is AppResult.Success ->
                if (timeZone.value.value.isBlank()) SettingsAction.SetTimeZone.toSuccess() else SettingsAction.None.toSuccess()
        }
    }
}
