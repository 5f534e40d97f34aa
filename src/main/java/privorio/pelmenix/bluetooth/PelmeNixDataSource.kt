package privorio.pelmenix.bluetooth

import app.result.OperationResult
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

/**
 * Implemented over the cloud API and over a Bluetooth link.
 */
interface PelmeNixDataSource {
    /**
     * Asks the charger to skip its delay and passes the outcome to [response].
     */
    fun skipDelay(chargerId: Long, response: (OperationResult<SdkInternalError, Boolean>) -> Unit)
}
