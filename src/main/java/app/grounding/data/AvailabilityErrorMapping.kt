/*
 * Turns three kinds of error into ErrorResultException.Common. API errors go through the common
 * domain mapper, device errors are wrapped unchanged, and availability check errors pass through
 * the SDK availability mapper before the common mapper.
 */
package app.grounding.data

import app.error.ApiError
import app.errors.CommonErrorMapper
import app.errors3.CheckError
import app.errors3.ErrorResultException
import app.errors3.DeviceError
import com.privorio.sdk.model.PrivorioAvailabilityErrorMapper

class AvailabilityErrorMapping(
  private val commonErrorMapper: CommonErrorMapper,
  private val featureAvailabilityErrorMapper: PrivorioAvailabilityErrorMapper
) {

  fun mapCommonError(error: ApiError): ErrorResultException = ErrorResultException.Common(commonErrorMapper.mapDomainError(error))

  fun mapFeatureError(error: DeviceError): ErrorResultException {
    return ErrorResultException.Common(error)
  }

  /**
   * Two-stage mapping: the availability check error first becomes an SDK model error, then a
   * domain error.
   */
  fun mapAvailabilityError(error: CheckError): ErrorResultException {
    val modelError = featureAvailabilityErrorMapper.mapError(error)
    return ErrorResultException.Common(commonErrorMapper.mapDomainError(modelError))
  }
}
