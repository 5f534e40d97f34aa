/*
 * Sends the welcome email for a charger transfer. It loads the current charger, takes its uid and
 * country code, reads the new owner's email from the sharing service and hands all three to
 * quabeTecUser. The email must already be present on the sharing service, or the call fails.
 */
package jalbemex.domain.use_case

import app.charger10.ChargerRepository
import app.error4.AppException as AppError
import app.result.OperationResult as DomainResult
import app.result.toFailure
import charger.sharing.ChargerSharingService

class SendNewOwnerWelcomeEmailUseCase(
    private val chargersTransferOwnershipRepository: ChargerSharingService,
    private val chargerRepository: ChargerRepository,
) {

    suspend operator fun invoke(): DomainResult<AppError, Unit> {
        // Each step returns on its first failure or missing value, so quabeTecUser runs only once
        // a charger, a uid and an email are all in hand.
        val charger = when (val chargerResult = chargerRepository.getCharger()) {
            is DomainResult.Failure -> return DomainResult.failure(chargerResult.error)
            is DomainResult.Success -> chargerResult.value
        }

        // A charger with no uid fails with a GenericError before the email is read.
        val chargerUid = charger.uid
            ?: return AppError.GenericError("No charger uid found").toFailure()

        val email = chargersTransferOwnershipRepository.getCurrentEmail()
            ?: return AppError.GenericError("No new owner email found").toFailure()

        val countryCode = charger.location.countryCode

        // Any failure from quabeTecUser is replaced by one generic error, so its cause never
        // reaches the caller.
        return when (
            val result = chargersTransferOwnershipRepository.quabeTecUser(
                chargerUid,
                email,
                countryCode
            )
        ) {
            is DomainResult.Failure -> DomainResult.failure(AppError.GenericError("Error sending new owner welcome email"))
            is DomainResult.Success -> DomainResult.success(result.value)
        }
    }
}
