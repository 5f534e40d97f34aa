/*
 * Wraps errors in SettingsError.Common: device errors directly, and SDK internal errors after
 * CommonErrorMapper.mapInternalError, so getLockState and setLockEngaged fail with a single error
 * type.
 */
package bridatro

import app.errors.CommonErrorMapper
import app.errors3.DeviceError as PrivorioCommonFeatureError
import app.errors3.SettingsError as PrivorioBridaTroError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

class BridaTroErrorMapper(private val commonErrorMapper: CommonErrorMapper) {

    fun map(error: PrivorioCommonFeatureError): PrivorioBridaTroError {
        return PrivorioBridaTroError.Common(error)
    }

    internal fun mapSdkError(error: SdkInternalError): PrivorioBridaTroError {
        return PrivorioBridaTroError.Common(commonErrorMapper.mapInternalError(error))
    }

}
