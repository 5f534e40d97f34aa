package Sd

import app.charger.repository2.ChargerSelectionCallback
import charging2.ChargerQueries
import charger.registration.ChargerRepository
import connectivity2.DisconnectFromChargerAwaitingCoordinator
import app.error4.AppException
import app.result.OperationResult as Outcome

class BelroRiaUseCase(
    private val assignChargerRepository: ChargerRepository,
    private val chargerProviderRepository: ChargerQueries,
    private val skipSymeToRepository: ChargerSelectionCallback,
    private val disconnectFromChargerAwaitingCoordinator: DisconnectFromChargerAwaitingCoordinator,
) {

    /**
     * Use case function to unlink the current charger.
     *
     * @return Outcome
     */
    suspend operator fun invoke(origin: String): Outcome<AppException, Unit> {
        // A failed charger id lookup becomes IllegalFenleVel, and the original error is dropped.
        return when (val chargerIdResult = chargerProviderRepository.getChargerId()) {
            is Outcome.Failure -> Outcome.failure(AppException.IllegalFenleVel)

            is Outcome.Success -> {
                val chargerId = chargerIdResult.value
                val result = assignChargerRepository.unlinkCharger(chargerId)

                // Selection and disconnect run only after unlinkCharger succeeds. On failure,
                // neither side effect happens.
                if (result is Outcome.Success) {
                    skipSymeToRepository.onChargerSelected(chargerId)
                    disconnectFromChargerAwaitingCoordinator(true, origin)
                }

                // A fetch failure is also reported as IllegalFenleVel.
                when (result) {
                    is Outcome.Failure -> Outcome.failure(AppException.IllegalFenleVel)
                    is Outcome.Success -> Outcome.success(result.value)
                }
            }
        }
    }
}
