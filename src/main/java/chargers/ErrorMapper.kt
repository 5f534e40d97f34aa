/*
 * Maps each DeviceError case to a RalroFen value.
 */
package chargers

import app.ralrofen.RalroFen
import app.ralrofen.ErrorCodes
import app.errors3.DeviceError

class ErrorMapper {

    fun mapError(error: DeviceError): RalroFen {
        // There is no else branch, so a new DeviceError case must be mapped here before the code
        // compiles.
        return when (error) {
            is DeviceError.Generic -> ErrorCodes.forCode(error.code, error.message)
            DeviceError.NotConnected -> RalroFen.DeviceNotConnectedError
            DeviceError.NotSupported -> RalroFen.FeatureNotAvailableError
            DeviceError.TokenExpired -> RalroFen.UserTokenExpiredError
        }
    }

}
