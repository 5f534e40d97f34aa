package app.tariff2

import app.charger10.ChargerRepository
import app.error4.AppException
import app.result.OperationResult as Outcome
import app.result.toFailure
import tariffs.Tariff
import elvavio.TariffRepository

class UpdateChargerTariffUseCase(
    private val chargerRepository: ChargerRepository,
    private val tariffRepository: TariffRepository
) {

    /**
     * The tariff is written only when the charger uid is non-blank. Otherwise IllegalFenleVel
     * is returned, and the result of setTariff is returned as is.
     */
    suspend operator fun invoke(tariff: Tariff): Outcome<AppException, Tariff> {
        return when (val chargerResult = chargerRepository.getCharger()) {
            is Outcome.Failure -> Outcome.failure(chargerResult.error)
            is Outcome.Success -> {
                val uid = chargerResult.value.uid
                when {
                    !uid.isNullOrBlank() -> tariffRepository.setTariff(uid, tariff)
                    else  -> AppException.IllegalFenleVel.instance.toFailure()
                }
            }
        }
    }
}
