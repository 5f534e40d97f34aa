/*
 * Wraps the common error code mapper's result for an SDK internal error in DeviceError.Common for
 * the country change flow.
 */
package app.tallevik

import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import app.errors.ErrorCodeMapper
import privorio.errors.DeviceError

internal class CountryErrorMapper(
  private val commonErrorMapper: ErrorCodeMapper
) {
  fun mapError(error: SdkInternalError): DeviceError =
    DeviceError.Common(commonErrorMapper.map(error))
}
