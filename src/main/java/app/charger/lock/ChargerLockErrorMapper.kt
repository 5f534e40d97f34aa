/*
 * Converts errors both ways between ApiError and ConfigurationError.Common for the charger lock
 * feature, routing each direction through CommonErrorMapper.
 */
package app.charger.lock

import app.error.ApiError
import app.errors.CommonErrorMapper
import app.errors3.ConfigurationError
import com.privorio.sdk.internal.common.entity.errors.toDomainError

class ChargerLockErrorMapper(
    private val commonErrorMapper: CommonErrorMapper
) {

    fun toLockError(error: ApiError): ConfigurationError = ConfigurationError.Common(commonErrorMapper.mapDomainError(error))

    fun toSdkError(error: ConfigurationError): ApiError = commonErrorMapper.toInternalError((error as ConfigurationError.Common).error).toDomainError()
}
