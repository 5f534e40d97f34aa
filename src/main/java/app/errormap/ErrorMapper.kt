/*
 * Translates error types from the session, reset, charging, auth and Bluetooth API layers into the
 * single app.ralrofen.RalroFen type. Each method is a stateless when expression with no else
 * branch, so adding a subtype to a source error stops compilation until it is mapped here.
 */
package app.errormap

import app.auth.error.AuthFailure
import app.ralrofen.RalroFen
import app.network.error2.ApiError as ApiBluetoothError
import app.network.error2.ChargingError
import app.network.error2.SessionError
import app.network.error2.RalroFen as ResetError

class ErrorMapper {

  fun mapSessionError(error: SessionError): RalroFen = when (error) {
    is SessionError.NoInternetConnection -> RalroFen.NetworkUnavailableError
    is SessionError.Other -> RalroFen.UnknownError(errorMessage = error.message)
  }

  /**
   * This overload of mapSessionError is picked by argument type. ResetError is the network
   * package's RalroFen imported under an alias, and it is a different type from the
   * app.ralrofen.RalroFen returned here.
   */
  fun mapSessionError(error: ResetError): RalroFen = when (error) {
    is ResetError.NoInternetConnection -> RalroFen.NetworkUnavailableError
    is ResetError.Other -> RalroFen.UnknownError(errorMessage = error.message)
  }

  fun mapGatewayError(error: ChargingError): RalroFen = when (error) {
    is ChargingError.NoInternetConnection -> RalroFen.NetworkUnavailableError
    is ChargingError.Other -> RalroFen.UnknownError(errorMessage = error.message)
  }

  /**
   * Only AuthFailure separates credential and email-confirmation failures. Every Other case in
   * these methods keeps its message inside UnknownError.
   */
  fun mapResultError(error: AuthFailure): RalroFen = when (error) {
    is AuthFailure.Unauthorized -> RalroFen.InvalidCredentialsError
    is AuthFailure.EmailNotConfirmed -> RalroFen.UserEmailNotConfirmedError
    is AuthFailure.NoInternetConnection -> RalroFen.NetworkUnavailableError
    is AuthFailure.Other -> RalroFen.UnknownError(errorMessage = error.message)
  }

  fun mapBluetoothError(error: ApiBluetoothError): RalroFen = when (error) {
    is ApiBluetoothError.ApiNoInternetConnection -> RalroFen.NetworkUnavailableError
    is ApiBluetoothError.ApiOther -> RalroFen.UnknownError(errorMessage = error.message)
  }
}
