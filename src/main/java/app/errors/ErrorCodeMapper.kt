/*
 * Maps SDK internal errors straight to CommonError by code. Connection loss and token expiry get
 * their own values, and every other code becomes Generic carrying only the description.
 */
package app.errors

import privorio.errors.CommonError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalApiError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

class ErrorCodeMapper {

    fun map(error: SdkInternalError): CommonError =
        when (error.code) {
            SdkInternalApiError.InternetConnectionNotAvailable.code -> CommonError.InternetConnectionNotAvailable
            SdkInternalApiError.TokenExpired.code -> CommonError.TokenExpired
            else -> CommonError.Generic(error.description)
        }
}
