/*
 * Converts a network ApiException into the SDK's internal error: HTTP failures pass a numeric code
 * and message to the SDK mapper, and connection or unknown failures map to fixed errors.
 */
package app.support

import app.network.errors.ApiException
import com.privorio.sdk.internal.common.entity.errors.SdkInternalApiError
import com.privorio.sdk.internal.common.entity.errors.toApiError as toSdkApiError

internal fun ApiException.toApiError(): SdkInternalApiError =
    when (this) {
        is ApiException.HttpError -> {
            // The body's code wins only when it is numeric and non-zero, so "0" or "E12" with
            // status 404 yields 404; a null message becomes empty.
            val errorCode = body?.getFirstErrorCode()?.toIntOrNull()
                ?.takeIf { it != 0 }
                ?: httpCode
            toSdkApiError(errorCode, message.orEmpty())
        }
        is ApiException.NetworkError -> SdkInternalApiError.InternetConnectionNotAvailable
        is ApiException.UnknownError -> SdkInternalApiError.Unknown
    }
