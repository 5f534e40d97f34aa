/*
 * Translates between GSM domain types and SIM request and result types. mapConfiguration turns a
 * GsmConfiguration into the entity sent for setup, and mapResponse turns a connection response
 * into the next SIM unlock step.
 */
package sim

import app.result.OperationResult as ApiResult
import app.result.toFailure
import app.result.toSuccess
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import gsm.GsmConfiguration
import gsm.connectivity.GsmConnectionResponse
import gsm.connectivity.GsmInternalError
import gsm.connectivity.GsmState
import gsm.connectivity.SetMobileConnectivityEntity
import gsm.connectivity.UnlockStep

class SimResponseMapper {

  fun mapConfiguration(configuration: GsmConfiguration): SetMobileConnectivityEntity =
    SetMobileConnectivityEntity(
      number = configuration.number.toString(),
      username = configuration.username.toString(),
      apn = configuration.apn.toString(),
      password = configuration.password.toString(),
      pin = configuration.pin.toString(),
    )

  fun mapResponse(response: GsmConnectionResponse): ApiResult<SdkInternalError, UnlockStep> {
    // Only the four listed error states produce a success, and any other state, Connected
    // included, becomes a ConnectionInternalError failure.
    return when (response.state) {
      // Both PUK cases lead to step one.
      GsmState.GsmError.INCORRECT_PUK, GsmState.GsmError.PUK_REQUIRED -> UnlockStep.UnlockStepOne.toSuccess()
      GsmState.GsmError.SIM_UNRECOVERABLE -> UnlockStep.UnlockStepThree.toSuccess()
      GsmState.GsmError.INVALID_PIN -> UnlockStep.UnlockStepTwo.toSuccess()
      else -> GsmInternalError.ConnectionInternalError.toFailure()
    }
  }
}
