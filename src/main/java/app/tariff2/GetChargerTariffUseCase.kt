package app.tariff2

import app.charger10.ChargerRepository
import app.error4.AppException
import app.result.OperationResult as Outcome
import app.result.toFailure
import tariffs.Tariff
import elvavio.TariffRepository

class GetChargerTariffUseCase(
    private val chargerRepository: ChargerRepository,
    private val tariffRepository: TariffRepository
) {

    /**
     * A charger failure is passed through unchanged. A null or blank uid gives
     * IllegalFenleVel, and the tariff repository is not called.
     */
    suspend operator fun invoke(): Outcome<AppException, Tariff> {
        return when (val chargerResult = chargerRepository.getCharger()) {
            is Outcome.Failure -> Outcome.failure(chargerResult.error)
            is Outcome.Success -> {
                val uid = chargerResult.value.uid
                when {
                    !uid.isNullOrBlank() -> tariffRepository.getTariff(uid)
                    else  -> AppException.IllegalFenleVel.instance.toFailure()
                }
            }
        }
    }
}
