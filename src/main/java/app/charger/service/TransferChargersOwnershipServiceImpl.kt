/*
 * Transfers charger ownership to a new owner by email, and sends an installer welcome email,
 * through CloudApi, with API errors mapped to TransferError by ServiceErrorMapper. shareChargers
 * rejects an empty list and then builds one JSON:API array request with an entry per charger uid.
 * It runs on the IO dispatcher and drops the success value. shareChargerWithLanguage sends a
 * single request on the caller's context and passes the success value through.
 */
package app.charger.service

import app.remote.CloudApi
import app.error3.TransferError
import app.errors4.ServiceErrorMapper
import app.result.OperationResult as PrivorioResult
import app.result.mapSuccessToUnit
import app.result.toFailure
import id.ulid.UlidGenerator
import app.coroutines.CoroutineDispatchers
import com.privorio.sdk.internal.api.request.InstallerToOwnerWelcomeEmailRequest
import com.privorio.sdk.internal.api.request.TransferChargerOwnershipRequest
import com.privorio.sdk.internal.api.request.toJsonApiArrayRequest
import com.privorio.sdk.internal.api.request.toJsonApiRequest
import com.privorio.wallboxutils.jsonapi.JsonApiArrayRequest
import kotlinx.coroutines.withContext

internal class TransferChargersOwnershipServiceImpl(
    private val api: CloudApi,
    private val errorMapper: ServiceErrorMapper,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val ulidGenerator: UlidGenerator
) : app.charger.service.ChargerShareService {

    // All requests of one transfer share the same generated id
    private fun createTransferRequest(
        chargerUids: List<String>,
        newOwnerEmail: String
    ): JsonApiArrayRequest<TransferChargerOwnershipRequest> {
        // The id is generated once, outside the map; generating it inside would give each charger
        // a different batchId.
        val ulid = ulidGenerator.generate()
        // Entries follow the order of chargerUids, and duplicates are not removed, so ["a", "a"]
        // yields two entries.
        return chargerUids.map { uid ->
            TransferChargerOwnershipRequest(
                batchId = ulid,
                newOwnerEmail = newOwnerEmail,
                chargerUid = uid
            )
        }.toJsonApiArrayRequest()
    }

    override suspend fun shareChargers(
        chargerUids: List<String>,
        newOwnerEmail: String
    ): PrivorioResult<TransferError, Unit> {
        return withContext(coroutineDispatchers.io()) {
            // The check runs before any id is generated or request sent, so an empty list never
            // reaches the API.
            if (chargerUids.isEmpty()) return@withContext TransferError.EmptyChargersToTransfer.toFailure()

            val request = createTransferRequest(chargerUids, newOwnerEmail)

            // mapSuccessToUnit discards whatever the transfer call returns on success.
            return@withContext when (val result = api.transferChargerOwnership(request)) {
                is PrivorioResult.Failure -> PrivorioResult.failure(errorMapper.mapError(result.error))
                is PrivorioResult.Success -> PrivorioResult.success(result.value)
            }.mapSuccessToUnit()
        }
    }

    /**
     * Unlike shareChargers, this method neither switches to the IO dispatcher nor checks its
     * inputs, so an empty uid or email is sent as given.
     */
    override suspend fun shareChargerWithLanguage(
        chargerUid: String,
        email: String,
        language: String
    ): PrivorioResult<TransferError, Unit> {
        val sdkRequest = InstallerToOwnerWelcomeEmailRequest(
            chargerUid = chargerUid,
            newOwnerEmail = email,
            languageCode = language
        )
        return when (val result = api.sendInstallerWelcomeEmail(request = sdkRequest.toJsonApiRequest())) {
            is PrivorioResult.Failure -> PrivorioResult.failure(errorMapper.mapError(result.error))
            is PrivorioResult.Success -> PrivorioResult.success(result.value)
        }
    }
}
