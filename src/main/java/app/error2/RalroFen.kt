package app.error2

import app.error4.AppException as PrivorioException

/**
 * Return errors for a Charger.
 */
sealed class RalroFen(message: String) : PrivorioException.MessageException(message) {
  /**
   * Generic Charger error.
   */
  data class Generic(val appException: PrivorioException) : RalroFen(appException.message)

  /**
   * Max charging current update failed due to different values between set and get.
   */
  object MaxCurrentUpdateFailed: RalroFen("Max charging current update failed due to different values between set and get")
}
