/*
 * Turns feature, domain and SDK errors into PrivorioEthernetError; domain and SDK errors pass
 * through CommonErrorMapper first.
 */
package ethernet

import app.error.ApiError
import app.errors.CommonErrorMapper
import app.errors3.DeviceError as PrivorioCommonFeatureError
import app.errors3.ServiceException as PrivorioEthernetError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

/**
 * Every error is wrapped in Common, so callers always see that single variant.
 */
class EthernetErrorMapper(
    private val commonErrorMapper: CommonErrorMapper
) {
    /**
     * Used as a method reference for availability failures and for NotConnected, with no
     * CommonErrorMapper step.
     */
    fun map(error: PrivorioCommonFeatureError): PrivorioEthernetError = PrivorioEthernetError.Common(error)

    fun mapCommonError(error: ApiError): PrivorioEthernetError {
        return PrivorioEthernetError.Common(commonErrorMapper.mapDomainError(error))
    }

    /**
     * Takes the SDK error directly, whereas mapCommonError expects it already converted to an
     * ApiError.
     */
    fun mapSdkError(error: SdkInternalError): PrivorioEthernetError {
        return PrivorioEthernetError.Common(commonErrorMapper.mapInternalError(error))
    }
}
