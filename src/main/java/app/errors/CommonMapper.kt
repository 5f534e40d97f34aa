package app.errors

import app.error3.ApiError
import network.NoInternetAccessException
import app.network.errors.ApiException
import app.support.toApiError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalApiError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toDomainError

class CommonMapper {

    fun mapDomainError(error: app.error.ApiError): ApiError {
        return when (error.code) {
            SdkInternalApiError.InternetConnectionNotAvailable.code -> ApiError.InternetConnectionNotAvailable
            SdkInternalApiError.TokenExpired.code -> ApiError.TokenExpired
            else -> ApiError.Generic(error.code, error.message)
        }
    }

    fun mapInternalError(error: SdkInternalError): ApiError {
        val error = error.toDomainError()
        return mapDomainError(error = error)
    }

    fun mapThrowable(error: ApiException): ApiError {
        val cause = error.cause
        // Only the direct cause is checked, so a no-internet exception nested one level deeper
        // falls through to the Generic branch.
        return if (cause is NoInternetAccessException) {
            ApiError.InternetConnectionNotAvailable
        } else {
            val apiError = error.toApiError()
            ApiError.Generic(apiError.code, apiError.description)
        }
    }
}
