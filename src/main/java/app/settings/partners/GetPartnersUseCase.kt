/*
 * Loads the partner list by delegating straight to the repository and returns its success list or
 * AppException failure unchanged.
 */
package app.settings.partners

import app.error4.AppException
import app.result.OperationResult as AppResult
import partners.PartnerRepository
import remoteaccess.model.RemoteAccessPartner

class GetPartnersUseCase(
    private val repository: PartnerRepository,
) {
    suspend fun fetchPartners(): AppResult<AppException, List<RemoteAccessPartner>> =
        repository.getPartners()
}
