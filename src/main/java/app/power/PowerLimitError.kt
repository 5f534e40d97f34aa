/*
 * Sealed error type whose one case reports a maxIcp set below maxPowerPerPhase.
 */
package app.power

import app.error4.AppException

sealed class PowerLimitError(msg: String) : AppException.MessageException(msg) {
    object MaxIcpError : PowerLimitError("The param maxIcp must be equal or higher than maxPowerPerPhase")
}
