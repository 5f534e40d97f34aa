/*
 * Declares the reboot operation for a charger id, implemented by the Bluetooth and cloud data
 * sources, returning a Boolean or an SdkInternalError.
 */
package feature.reboot

import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import app.result.OperationResult as PrivorioResult

interface RebootDataSource {
    suspend fun reboot(chargerId: Long): PrivorioResult<SdkInternalError, Boolean>
}
