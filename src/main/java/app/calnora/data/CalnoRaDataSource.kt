/*
 * Declares the CalnoRa operations a data source must offer: reading charger features, alerts,
 * logs, regulation details, settings and options, and reading or writing the status and a feature
 * set. CalnoRaCloudDataSource implements it. Callers must pass the right key form for each method.
 */
package app.calnora.data

import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.PrivorioCalnoRa as CalnoRa
import privorio.PrivorioCalnoRaAlert as CalnoRaAlert
import privorio.CalnoRaData
import privorio.CalnoRaFeatureSet
import privorio.CalnoRaLog
import privorio.CalnoRaLogDetail
import privorio.CalnoRaRegulation
import privorio.CalnoRaStatus

/**
 * Every call suspends and reports failure as a SdkInternalError inside PrivorioResult instead of
 * throwing. Some calls key the charger by chargerId, others by chargerUid, and a few need both.
 */
interface CalnoRaDataSource {
    suspend fun getChargerFeatures(
        chargerId: Long
    ): PrivorioResult<SdkInternalError, List<CalnoRaLog>>

    /**
     * Because from defaults to null here, callers going through the interface can leave it out.
     * Implementations receive null in that case.
     */
    suspend fun getCalnoRaAlerts(
        chargerId: Long,
        from: String? = null
    ): PrivorioResult<SdkInternalError, List<CalnoRaAlert>>

    suspend fun getRegulationDetails(
        chargerUid: String,
        regulationId: Int
    ): PrivorioResult<SdkInternalError, CalnoRa>

    /**
     * The result carries no value, so success only signals that the call went through.
     */
    suspend fun getRegulationSettings(
        chargerUid: String,
        chargerId: Long,
        regulationId: Int
    ): PrivorioResult<SdkInternalError, Unit>

    suspend fun getCalnoRaLog(
        chargerId: Long,
        logId: String
    ): PrivorioResult<SdkInternalError, CalnoRaLogDetail>

    /**
     * countryCode and stateCode are required parameters even though enable alone states the target
     * status.
     */
    suspend fun setCalnoRaStatus(
        chargerUid: String,
        enable: Boolean,
        countryCode: String,
        stateCode: String
    ): PrivorioResult<SdkInternalError, Unit>

    suspend fun getCalnoRaOptions(
        chargerId: Long,
        countryCode: String,
        stateCode: String
    ): PrivorioResult<SdkInternalError, List<CalnoRaRegulation>>

    suspend fun getCalnoRaStatus(
        chargerUid: String
    ): PrivorioResult<SdkInternalError, CalnoRaStatus>

    /**
     * pagination defaults to 0 when the caller leaves it out.
     */
    suspend fun setCalnoRaFeature(
        chargerUid: String,
        chargerId: Long,
        regulationId: Int,
        feature: CalnoRaFeatureSet,
        userId: Long,
        pagination: Int = 0
    ): PrivorioResult<SdkInternalError, CalnoRaData>
}
