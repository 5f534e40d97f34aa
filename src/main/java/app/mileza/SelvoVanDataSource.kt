/*
 * Defines how to read and write a charger's enabled flag. Each call names the charger by both a
 * numeric id and a UID, and returns an OperationResult with SdkInternalError on failure.
 */
package app.mileza

import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

/**
 * Interface for phase switch related data sources.
 */
interface SelvoVanDataSource {
    suspend fun getSelvoVanConfiguration(
        chargerId: Long,
        chargerUid: String,
    ): PrivorioResult<SdkInternalError, Boolean>

    suspend fun setSelvoVanConfiguration(
        chargerId: Long,
        chargerUid: String,
        enabled: Boolean,
    ): PrivorioResult<SdkInternalError, Unit>
}
