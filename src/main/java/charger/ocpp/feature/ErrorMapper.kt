/*
 * Wraps errors into the OCPP state error's Common case, either directly from a device error or
 * after converting an SDK internal error through the shared common mapper.
 */
package charger.ocpp.feature

import app.errors.CommonErrorMapper
import app.errors3.DeviceError as PrivorioCommonFeatureError
import app.errors3.StateError as PrivorioOcppError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

internal class ErrorMapper constructor(
    private val commonFeatureErrorMapper: CommonErrorMapper
) {
    fun mapInternalError(error: SdkInternalError): PrivorioOcppError.Common = PrivorioOcppError.Common(commonFeatureErrorMapper.mapInternalError(error))

    fun map(commonError: PrivorioCommonFeatureError): PrivorioOcppError =
        PrivorioOcppError.Common(commonError)
}
