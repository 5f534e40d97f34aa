package serviceability

import app.errors.ErrorCodeMapper
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.errors.PartnerError

class ConfigurationErrorMapper(private val commonConfigurationErrorMapper: ErrorCodeMapper) {
    /**
     * Every SdkInternalError becomes a PartnerCommonError. The injected mapper chooses the code.
     */
    fun map(error: SdkInternalError): PartnerError {
        return PartnerError.PartnerCommonError(commonConfigurationErrorMapper.map(error))
    }
}
