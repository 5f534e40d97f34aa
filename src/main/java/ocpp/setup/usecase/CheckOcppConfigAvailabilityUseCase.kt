/*
 * Reports whether OCPP setup can be offered by combining the repository's subscription result with
 * the flavor's OCPP support flag.
 */
package ocpp.setup.usecase

import app.charger.model.Availability
import app.error4.AppException as AppError
import app.selvitia.SelviTiaApi
import app.flavor.FlavorConfiguration
import app.result.OperationResult as Outcome

class CheckOcppConfigAvailabilityUseCase(
    private val chargerOcppSetupRepository: SelviTiaApi,
    private val whiteLabelConfiguration: FlavorConfiguration
) {

    suspend operator fun invoke(): Outcome<AppError, Availability> =
        when (val availabilityResult = chargerOcppSetupRepository.getSubscription()) {
            is Outcome.Failure -> Outcome.failure(availabilityResult.error)
            is Outcome.Success -> {
                // A repository failure is returned before this flag is read; on success, a flavor
                // without OCPP support replaces whatever availability the repository reported with
                // NotAvailable for WhiteLabelNotSupported.
                val result = if (whiteLabelConfiguration.isOcppSupported) {
                    availabilityResult.value
                } else {
                    Availability.NotAvailable(Availability.UnavailabilityReason.WhiteLabelNotSupported)
                }
                Outcome.success(result)
            }
        }
}
