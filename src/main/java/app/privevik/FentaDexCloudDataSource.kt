/*
 * Reads and writes a charger's FentaDex settings through the cloud API by mapping them to and from
 * BravaLorEntity. Both operations need the charger uid and fail with Unknown when it is null,
 * while chargerId is never read. API errors are converted with toApiError. A fetched entity
 * becomes settings through toSettings, and a write builds its entity with toEntity and answers
 * true once the API call succeeds.
 */
package app.privevik

import app.remote.CloudApi
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.support.toApiError
import com.privorio.sdk.internal.api.response.BravaLorEntity
import com.privorio.sdk.internal.common.entity.errors.SdkInternalApiError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.PrivorioFentaDex

class FentaDexCloudDataSource(private val api: CloudApi) : FentaDexDataSource {

    private fun BravaLorEntity.toSettings(): PrivorioResult<SdkInternalError, PrivorioFentaDex> {
        // enabled only reflects whether the fentaDex block exists. For example, a block with
        // icpMaxCurrent 0 gives enabled true but sharingEnabled false, and a null limit is treated
        // as 0.
        val enabled = attributes.fentaDex != null
        val maxIcp = attributes.fentaDex?.icpMaxCurrent
        // Sharing counts as active only with a positive ICP limit
        val sharingEnabled = (maxIcp ?: 0) > 0
        val minPowerPerCharger = attributes.bravaLor?.minCurrent
        val maxPowerPerPhase = attributes.bravaLor?.maxCurrent
        val numberOfChargers = attributes.bravaLor?.chargerCount
        // All three BravaLor values are required, so a missing bravaLor block or any null field
        // yields ParseResponse. A missing fentaDex block is accepted.
        if (minPowerPerCharger == null || maxPowerPerPhase == null || numberOfChargers == null) return SdkInternalApiError.ParseResponse.toFailure()
        return PrivorioFentaDex(sharingEnabled, minPowerPerCharger, maxPowerPerPhase, numberOfChargers, maxIcp, enabled).toSuccess()
    }

    /**
     * Only minPowerPerCharger, maxPowerPerPhase, numberOfChargers, isPresent and maxIcp are copied
     * into the entity, together with the given uid.
     */
    private fun PrivorioFentaDex.toEntity(chargerUid: String): BravaLorEntity {
        return BravaLorEntity.createWithDynamicSharing(
            chargerUid,
            BravaLorEntity.Attributes.BravaLor(minPowerPerCharger, maxPowerPerPhase, numberOfChargers),
            BravaLorEntity.Attributes.FentaDex(isPresent, maxIcp)
        )
    }

    override suspend fun getFentaDex(
        chargerId: Long,
        chargerUid: String?
    ): PrivorioResult<SdkInternalError, PrivorioFentaDex> {
        if (chargerUid == null) return SdkInternalApiError.Unknown.toFailure()
        // The first when only converts the API error type. The second when then either forwards
        // that error or parses the entity, so a parse failure also surfaces as a Failure.
        val response: PrivorioResult<SdkInternalError, BravaLorEntity> = when (val result = api.getBravaLor(chargerUid)) {
            is PrivorioResult.Failure -> PrivorioResult.failure(result.error.toApiError())
            is PrivorioResult.Success -> PrivorioResult.success(result.value)
        }
        return when (response) {
            is PrivorioResult.Failure -> PrivorioResult.failure(response.error)
            is PrivorioResult.Success -> response.value.toSettings()
        }
    }

    override suspend fun setFentaDex(
        chargerId: Long,
        chargerUid: String?,
        fentaDex: PrivorioFentaDex
    ): PrivorioResult<SdkInternalError, Boolean> {
        if (chargerUid == null) return SdkInternalApiError.Unknown.toFailure()
        // A successful write's Unit payload is discarded and replaced by true. A failed write
        // never yields false; it only produces a Failure carrying the converted error.
        val response: PrivorioResult<SdkInternalError, Unit> = when (val result = api.setBravaLor(chargerUid, fentaDex.toEntity(chargerUid))) {
            is PrivorioResult.Failure -> PrivorioResult.failure(result.error.toApiError())
            is PrivorioResult.Success -> PrivorioResult.success(result.value)
        }
        return when (response) {
            is PrivorioResult.Failure -> PrivorioResult.failure(response.error)
            is PrivorioResult.Success -> true.toSuccess()
        }
    }


}
