package app.settings.partners

import app.result.OperationResult as AppResult
import app.result.toFailure
import app.result.toSuccess
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import partners.PartnerRepository
import remoteaccess.model.RemoteAccessError
import remoteaccess.model.SetRemoteAccessRequest

class SetRemoteAccessToPartnersUseCase(
    private val repository: PartnerRepository,
) {
    /**
     * Applies remote access settings for multiple partners in parallel.
     * Returns success when all updates succeed, or failure with [RemoteAccessError]
     * holding the ids of the partners whose request failed.
     */
    suspend operator fun invoke(requests: List<SetRemoteAccessRequest>): AppResult<RemoteAccessError, Unit> =
        coroutineScope {
            // awaitAll keeps input order, so a result's index matches its request's index. For
            // example, three requests where only the second fails yield a list holding just the
            // second partner id.
            val failedPartnerIds = requests
                .map { request ->
                    async { repository.setPartnerEnabled(request.partnerId, request.enabled) }
                }
                .awaitAll()
                .mapIndexedNotNull { index, result ->
                    if (result.isFailure) requests[index].partnerId else null
                }

            when {
                // An empty request list gives success without calling the repository.
                failedPartnerIds.isEmpty() -> Unit.toSuccess()
                else -> RemoteAccessError(failedPartnerIds = failedPartnerIds).toFailure()
            }
        }
}
