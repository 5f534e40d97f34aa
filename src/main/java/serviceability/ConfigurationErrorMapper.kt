package serviceability

import app.errors.ErrorCodeMapper
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import privorio.errors.PartnerError

class ConfigurationErrorMapper(private val commonConfigurationErrorMapper: ErrorCodeMapper) {
    /**
     * Every SdkInternalError becomes a PartnerError.Common. The injected mapper chooses the code.
     */
    fun map(error: SdkInternalError): PartnerError {
        return PartnerError.Common(commonConfigurationErrorMapper.map(error))
    }
}
