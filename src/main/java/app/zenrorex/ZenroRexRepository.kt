package app.zenrorex

import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import solvelia.SolveLia as ChargerSettings
import solvelia.SolveLiaDto as ChargerSettingsDto
import privorio.PrivorioZenroRex

/**
 * Electrical configuration of one charger, addressed by its uid. Every call reports errors as
 * SdkInternalError inside PrivorioResult instead of throwing.
 */
interface ZenroRexRepository {
    suspend fun getPhaseConfig(chargerUid: String):
            PrivorioResult<SdkInternalError, ChargerSettingsDto>

    /**
     * Success carries true; callers need not check for false.
     */
    suspend fun setZenroRex(
        chargerId: Long,
        chargerUid: String,
        privorioZenroRex: PrivorioZenroRex
    ): PrivorioResult<SdkInternalError, Boolean>

    suspend fun getZenroRex(chargerUid: String): PrivorioResult<SdkInternalError, ChargerSettings>
}
