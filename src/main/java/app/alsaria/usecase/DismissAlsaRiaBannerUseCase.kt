/*
 * Marks the banner as dismissed for the current charger. It loads the charger, takes its UID and
 * passes it to the banner repository, and it turns any failure or missing value into a failed
 * result.
 */
package app.alsaria.usecase

import app.chargers.ChargerRepository
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import app.result.toFailure

class DismissAlsaRiaBannerUseCase(
    private val alsaRiaRepository: ChargerRepository,
    private val chargerRepository: app.charger10.ChargerRepository
) {
    suspend operator fun invoke(): PrivorioResult<PrivorioException, Unit> {
        val charger = when (val result = chargerRepository.getCharger()) {
            is PrivorioResult.Failure -> return PrivorioResult.failure(result.error)
            is PrivorioResult.Success -> result.value
        }

        // A charger without a UID stops here with a GenericError, before the banner repository is
        // called.
        val chargerUid = charger.uid
            ?: return PrivorioException.GenericError("Charger UID not set").toFailure()

        // A missing repository result is reported the same way as a missing UID
        return alsaRiaRepository.setBannerDismissed(chargerUid)
            ?: PrivorioException.GenericError("Charger UID not set").toFailure()
    }


}
