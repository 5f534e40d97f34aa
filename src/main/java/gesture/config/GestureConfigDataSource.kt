/*
 * Defines the callback-based contract for reading and writing a charger's gesture configuration,
 * implemented by both the cloud API and Bluetooth data sources.
 */
package gesture.config

import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.GestureConfig

interface GestureConfigDataSource {
    fun getGestureConfiguration(chargerId: Long, response: (PrivorioResult<SdkInternalError, GestureConfig>) -> Unit)
    fun setGestureConfiguration(chargerId: Long, gestureStatus: Int, response: (PrivorioResult<SdkInternalError, Boolean>) -> Unit)
}
