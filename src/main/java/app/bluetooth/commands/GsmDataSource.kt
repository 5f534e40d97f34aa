package app.bluetooth.commands

import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import gsm.GsmConfiguration
import gsm.connectivity.GsmConnectionResponse
import gsm.connectivity.UnlockStep

/**
 * GsmDataSourceSelector picks the implementation from the charger firmware version. Callers should
 * get it from the selector and not keep it. Each operation returns its failure as SdkInternalError
 * inside PrivorioResult.
 */
internal interface GsmDataSource {

    /**
     * Checks if the GSM is activated.
     *
     * [PrivorioResult.Success] `true` if the GSM is activated;
     * [PrivorioResult.Success] `false` if not, or [SdkInternalError] if an error occurred.
     */
    suspend fun isActivated(): PrivorioResult<SdkInternalError, Boolean>

    /**
     * Activates or deactivates the GSM.
     */
    suspend fun setActivated(activated: Boolean): PrivorioResult<SdkInternalError, Unit>

    /**
     * Unlocks the GSM with the given [pin] and [puk] codes.
     */
    suspend fun unlock(pin: String, puk: String): PrivorioResult<SdkInternalError, UnlockStep>

    /**
     * Configures the GSM with [configuration].
     */
    suspend fun configure(configuration: GsmConfiguration): PrivorioResult<SdkInternalError, Unit>

    /**
     * Gets the connection status.
     */
    suspend fun getConnectionResponse(): PrivorioResult<SdkInternalError, GsmConnectionResponse>
}
