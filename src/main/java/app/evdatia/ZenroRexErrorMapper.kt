/*
 * Converts API errors and SDK internal errors into ConfigurationException. Most results of the
 * common mapper are wrapped in Common, and one internal code gets its own variant.
 */
package app.evdatia

import app.error.ApiError
import app.errors.CommonErrorMapper
import app.errors3.ConfigurationException
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

class ZenroRexErrorMapper(
    private val commonErrorMapper: CommonErrorMapper,
) {
    /**
     * Every API error becomes Common, so ConfigurationNotValid can come only from the internal
     * path.
     */
    fun mapError(error: ApiError): ConfigurationException =
        ConfigurationException.Common(
            commonErrorMapper.mapDomainError(error)
        )

    // An invalid remote electrical config gets its own error; everything else is a common error
    fun mapInternalError(error: SdkInternalError): ConfigurationException =
        when (error.code) {
            // Matched by comparing codes, so any other internal code falls through to the common
            // mapper.
            SdkInternalDomainError.InvalidRemoteZenroRex.code ->
                ConfigurationException.ConfigurationNotValid
            else -> ConfigurationException.Common(
                commonErrorMapper.mapInternalError(error)
            )
        }
}
