package app.errors

import app.error.ApiError
import app.errors3.DeviceError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalApiError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toDomainError

class CommonErrorMapper {

    fun mapDomainError(error: ApiError): DeviceError {
        // Matching is by code alone, so a Generic built from one of these known codes maps back to
        // its dedicated case after a round trip through toInternalError.
        return when (error.code) {
            SdkInternalDomainError.ChargerNotConnected.code -> DeviceError.NotConnected
            SdkInternalDomainError.ChargerFeatureNotAvailable.code -> DeviceError.NotSupported
            SdkInternalApiError.TokenExpired.code -> DeviceError.TokenExpired
            else -> DeviceError.Generic(error.code, error.message)
        }
    }

    fun mapInternalError(error: SdkInternalError): DeviceError {
        val error = error.toDomainError()
        return mapDomainError(error = error)
    }

    fun toInternalError(error: DeviceError): SdkInternalError {
        return when (error) {
            DeviceError.NotConnected -> SdkInternalDomainError.ChargerNotConnected
            DeviceError.NotSupported -> SdkInternalDomainError.ChargerFeatureNotAvailable
            is DeviceError.Generic -> SdkInternalError(error.code, error.message)
            DeviceError.TokenExpired -> SdkInternalApiError.TokenExpired
        }
    }
}
