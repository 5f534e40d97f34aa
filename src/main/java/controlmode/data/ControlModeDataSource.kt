package controlmode.data

import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

/**
 * Implementations return Success(false) when the charger replies without confirming the mode
 * change.
 */
interface ControlModeDataSource {
    /**
     * Enable auto mode.
     *
     * @param chargerId the charger id.
     * @return a result with the succeed success or an error.
     */
    suspend fun setControlModeAuto(chargerId: Long): PrivorioResult<SdkInternalError, Boolean>
}
