package app.support

import app.error.ApiError
import app.errors3.CheckError
import app.errors3.DeviceError
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.internal.common.entity.errors.toDomainError
import privorio.Availability2 as Availability
import privorio.FeatureSupport

/**
 * Runs [otherFeature] only when this is a success holding
 * [Availability.Available]. Any other success is returned as is and a
 * failure is passed on.
 */
internal suspend fun PrivorioResult<CheckError, Availability>.and(
  otherFeature: suspend () -> PrivorioResult<CheckError, Availability>,
): PrivorioResult<CheckError, Availability> =
  when (this) {
    is PrivorioResult.Success ->
      when (val availability = value) {
        is Availability.Available -> otherFeature()
        else -> availability.toSuccess()
      }
    is PrivorioResult.Failure -> PrivorioResult.failure(error)
  }

/**
 * Runs [otherFeature] only when this is a success holding
 * [FeatureSupport.Supported], then maps any failure to an [ApiError].
 */
internal suspend fun PrivorioResult<Exception, FeatureSupport>.andThen(
  otherFeature: suspend () -> PrivorioResult<ApiError, FeatureSupport>,
): PrivorioResult<ApiError, FeatureSupport> {
  // This is typed as Exception so that both the receiver's errors and otherFeature's ApiError fit
  // before the mapping below.
  val result: PrivorioResult<Exception, FeatureSupport> =
    when (this) {
      is PrivorioResult.Success ->
        when (val support = value) {
          is FeatureSupport.Supported -> otherFeature()
          else -> support.toSuccess()
        }
      is PrivorioResult.Failure -> PrivorioResult.failure(error)
    }
  // An ApiError passes through and an SdkInternalError is converted. Any other exception becomes
  // an ApiError carrying its message, or "Unknown error" when it has none.
  return when (result) {
    is PrivorioResult.Success -> PrivorioResult.success(result.value)
    is PrivorioResult.Failure ->
      PrivorioResult.failure(
        when (val e = result.error) {
          is ApiError -> e
          is SdkInternalError -> e.toDomainError()
          else -> ApiError(
            message =
              e.message ?: "Unknown error"
          )
        },
      )
  }
}

/**
 * Whatever makes isUsable false, the error passed to errorProvider is always
 * DeviceError.NotSupported.
 */
internal fun <T : Throwable>
  PrivorioResult<CheckError, Availability>.checkAvailable(errorProvider: (DeviceError) -> T):
  PrivorioResult<T, Unit> =
    if (valueOrNull?.isUsable == true) {
      Unit.toSuccess()
    } else {
      errorProvider(DeviceError.NotSupported).toFailure()
    }

/**
 * Succeeds only when the availability is [Availability.Available]; otherwise fails with the error
 * that [errorProvider] builds for [DeviceError.NotSupported].
 */
internal fun <T : Throwable>
  PrivorioResult<CheckError, Availability>.checkUnavailable(errorProvider: (DeviceError) -> T):
  PrivorioResult<T, Unit> =
    if (valueOrNull?.isAvailable == true) {
      Unit.toSuccess()
    } else {
      errorProvider(DeviceError.NotSupported).toFailure()
    }
