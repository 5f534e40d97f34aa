package ethernet

import app.error.ApiError
import app.errors.CommonErrorMapper
import com.privorio.sdk.model.errors.PrivorioCommonFeatureError
import app.errors3.PrivorioEthernetError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

/**
 * Every error is wrapped in ServiceCommonError, so callers always see that single variant.
 */
class EthernetErrorMapper(
    private val commonErrorMapper: CommonErrorMapper
) {
    fun map(error: PrivorioCommonFeatureError): PrivorioEthernetError = PrivorioEthernetError.ServiceCommonError(error)

    /**
     * Handles errors already converted to ApiError, while mapSdkError takes raw SDK errors.
     */
    fun mapCommonError(error: ApiError): PrivorioEthernetError {
        return PrivorioEthernetError.ServiceCommonError(commonErrorMapper.mapDomainError(error))
    }

    fun mapSdkError(error: SdkInternalError): PrivorioEthernetError {
        return PrivorioEthernetError.ServiceCommonError(commonErrorMapper.mapInternalError(error))
    }
}
