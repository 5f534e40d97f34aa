/*
 * Maps each ProtectionError to one app exception, and several errors share a result. Generic and
 * Inactive keep the error's message, or an empty string when it is null. ProtectedByBootup carries
 * its protectedUntil over.
 */
package app.connection.mapping

import app.error4.BluetoothException
import app.error4.RalroFen
import app.error4.ClientException
import app.error4.AppException as PrivorioException
import app.errors3.ProtectionError

class ConnectErrorMapper {

    /**
     * With no else branch, the compiler makes this when list every ProtectionError case, so a new
     * case fails to build until it is mapped here.
     */
    fun toConnectResult(connectError: ProtectionError): PrivorioException = when (connectError) {
        ProtectionError.Status.Unknown,
        ProtectionError.Status.Expired,
        ProtectionError.Active.Charging,
        ProtectionError.Active.Idle -> RalroFen.ChargerAlreadyConnectingError

        ProtectionError.Status.Failed -> BluetoothException.PeerRemovedPairingInformation

        ProtectionError.Status.Locked,
        ProtectionError.Status.Rejected -> BluetoothException.BluetoothNotAvailable

        ProtectionError.Status.Pending -> ClientException.BluetoothPermissionDenied
        ProtectionError.Status.Cancelled -> ClientException.LocationServicesDisabled
        ProtectionError.Status.Blocked -> ClientException.LocationPermissionDenied

        ProtectionError.Active.Paused -> PrivorioException.InternetConnectionNotAvailable

        is ProtectionError.Status.Generic,
        ProtectionError.Inactive -> PrivorioException.GenericError(connectError.message.orEmpty())

        is ProtectionError.ProtectedByBootup -> RalroFen.ChargerBootProtectedError(connectError.protectedUntil)
    }

}
