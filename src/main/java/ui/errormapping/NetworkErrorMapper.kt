/*
 * Maps a DeviceError to an AppException, and the fixed cases map directly. A Generic error is
 * instead resolved by the fromCode extension on its code, which is given the message.
 */
package ui.errormapping

import app.errors2.fromCode
import app.errors3.DeviceError
import app.error4.AppException

class NetworkErrorMapper {

    fun mapNetworkError(error: DeviceError): AppException = when (error) {
        DeviceError.NotConnected -> AppException.ChargerNotConnected
        is DeviceError.Generic -> error.code.fromCode(error.message)
        DeviceError.NotSupported -> AppException.ChargerFeatureNotAvailable
        DeviceError.TokenExpired -> AppException.TokenExpired
    }
}
