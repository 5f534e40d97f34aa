/*
 * Connects the CalnoRa data source to CloudApi, but only the status read and the status write
 * reach the network. Every other method returns a ChargerFeatureNotAvailable failure at once.
 * setCalnoRaStatus builds a request payload and sends it. getCalnoRaStatus turns the cloud's flag
 * into a CalnoRaStatus. Both map any cloud error through toApiError, so callers get the same error
 * type no matter which call failed.
 */
package app.calnora.data

import app.remote.CloudApi
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.support.toApiError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.PrivorioCalnoRa as CalnoRa
import privorio.PrivorioCalnoRaAlert as CalnoRaAlert
import privorio.CalnoRaData
import privorio.CalnoRaFeatureSet
import privorio.CalnoRaLog
import privorio.CalnoRaLogDetail
import privorio.CalnoRaRegulation
import privorio.CalnoRaStatus
import privorio.request.factory.GridCodeStatusRequestMapper

class CalnoRaCloudDataSource(
    private val api: CloudApi
) : CalnoRaDataSource {

    /**
     * Returns the failure without calling api, so any caller gets ChargerFeatureNotAvailable for
     * every chargerId. The other stubbed methods below behave the same way.
     */
    override suspend fun getChargerFeatures(chargerId: Long): PrivorioResult<SdkInternalError, List<CalnoRaLog>> =
        SdkInternalDomainError.ChargerFeatureNotAvailable.toFailure()

    override suspend fun getCalnoRaAlerts(
        chargerId: Long, from: String?
    ): PrivorioResult<SdkInternalError, List<CalnoRaAlert>> =
        SdkInternalDomainError.ChargerFeatureNotAvailable.toFailure()

    override suspend fun getRegulationDetails(
        chargerUid: String, regulationId: Int
    ): PrivorioResult<SdkInternalError, CalnoRa> =
        SdkInternalDomainError.ChargerFeatureNotAvailable.toFailure()

    override suspend fun getRegulationSettings(
        chargerUid: String, chargerId: Long, regulationId: Int
    ): PrivorioResult<SdkInternalError, Unit> =
        SdkInternalDomainError.ChargerFeatureNotAvailable.toFailure()

    override suspend fun getCalnoRaLog(
        chargerId: Long, logId: String
    ): PrivorioResult<SdkInternalError, CalnoRaLogDetail> =
        SdkInternalDomainError.ChargerFeatureNotAvailable.toFailure()

    override suspend fun setCalnoRaStatus(
        chargerUid: String, enable: Boolean, countryCode: String, stateCode: String
    ): PrivorioResult<SdkInternalError, Unit> {
        // The payload is built only from chargerUid and enable.
        val cloudPayload = GridCodeStatusRequestMapper.createStatusRequest(chargerUid, enable)
        // A Failure is rebuilt with its error converted by toApiError. A Success is rewrapped with
        // the same value, because the return type differs from the api result type.
        return when (val result = api.setCalnoRaStatus(chargerUid, cloudPayload)) {
            is PrivorioResult.Failure -> PrivorioResult.failure(result.error.toApiError())
            is PrivorioResult.Success -> PrivorioResult.success(result.value)
        }
    }

    override suspend fun getCalnoRaOptions(
        chargerId: Long, countryCode: String, stateCode: String
    ): PrivorioResult<SdkInternalError, List<CalnoRaRegulation>> =
        SdkInternalDomainError.ChargerFeatureNotAvailable.toFailure()

    override suspend fun getCalnoRaStatus(
        chargerUid: String
    ): PrivorioResult<SdkInternalError, CalnoRaStatus> {
        // The status counts as enabled only when data, attributes and solleVanEnabled are all
        // present and solleVanEnabled is true. Any missing level gives false rather than a
        // failure. The second CalnoRaStatus field is always null here.
        val statusResult = when (val result = api.getSolleVanEnabled(chargerUid)) {
            is PrivorioResult.Failure -> PrivorioResult.failure(result.error)
            is PrivorioResult.Success -> PrivorioResult.success(
                CalnoRaStatus(result.value.data?.attributes?.solleVanEnabled == true, null)
            )
        }
        // The error stays raw in the step above and is converted with toApiError only here, so the
        // conversion happens once.
        return when (statusResult) {
            is PrivorioResult.Failure -> PrivorioResult.failure(statusResult.error.toApiError())
            is PrivorioResult.Success -> PrivorioResult.success(statusResult.value)
        }
    }

    /**
     * Stubbed like the others. userId and pagination do not change the result.
     */
    override suspend fun setCalnoRaFeature(
        chargerUid: String,
        chargerId: Long,
        regulationId: Int,
        feature: CalnoRaFeatureSet,
        userId: Long,
        pagination: Int
    ): PrivorioResult<SdkInternalError, CalnoRaData> =
        SdkInternalDomainError.ChargerFeatureNotAvailable.toFailure()
}
