/*
 * Routes three OCPP certificate operations by the charger's current connection channel. Each
 * method asks connectFactory for the channel and wraps a lookup failure in the Common variant of
 * its own error type. On BLUETOOTH it calls the Bluetooth data source, and on CLOUD it returns a
 * NotSupported failure, so only a Bluetooth connection can succeed. The channel is read again on
 * every call, and nothing is kept between operations.
 */
package app.connectivity

import app.connection.data.ConnectDataSourceFactory
import app.errors3.CertificateError
import app.errors3.CertificateError2
import app.errors3.DeviceError
import app.errors3.TimeoutError
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import auth.api.AccessApi
import ocpp.certification.bluetooth.FenroVoBluetoothDataSource
import privorio.ConnectionChannel
import privorio.PrivorioOcppCertificate as OcppCertificate
import privorio.OcppCertificateRole
import privorio.SetOcppCertificate

class ConnectivityRouter(
    private val connectFactory: ConnectDataSourceFactory,
    private val bluetoothDataSource: FenroVoBluetoothDataSource,
) : AccessApi {

    /**
     * Lists the charger's OCPP certificates. Any error comes back as a TimeoutError; for example,
     * a failed channel lookup becomes TimeoutError.Common wrapping the original error.
     */
    override suspend fun fetchRoles(): PrivorioResult<TimeoutError, List<OcppCertificate>> {
        val connectionType: PrivorioResult<TimeoutError, ConnectionChannel> =
            when (val result = connectFactory.getConnectionType()) {
                is PrivorioResult.Failure -> TimeoutError.Common(result.error).toFailure()
                is PrivorioResult.Success -> result.value.toSuccess()
            }
        // This when is used as a value without an else, so it must cover every ConnectionChannel.
        // Adding a channel means adding a branch here and in both methods below.
        return when (connectionType) {
            is PrivorioResult.Success -> when (connectionType.value) {
                ConnectionChannel.BLUETOOTH -> bluetoothDataSource.getOcppCertificates()
                ConnectionChannel.CLOUD -> TimeoutError.Common(DeviceError.NotSupported.instance).toFailure()
            }

            is PrivorioResult.Failure -> connectionType.error.toFailure()
        }
    }

    /**
     * Over Bluetooth this passes the role to deleteOcppCertificate. Failures are typed
     * CertificateError2, including a channel lookup failure wrapped in CertificateError2.Common.
     */
    override suspend fun assignRole(role: OcppCertificateRole): PrivorioResult<CertificateError2, Unit> {
        val connectionType: PrivorioResult<CertificateError2, ConnectionChannel> =
            when (val result = connectFactory.getConnectionType()) {
                is PrivorioResult.Failure -> CertificateError2.Common(result.error).toFailure()
                is PrivorioResult.Success -> result.value.toSuccess()
            }
        return when (connectionType) {
            is PrivorioResult.Success -> when (connectionType.value) {
                ConnectionChannel.BLUETOOTH -> bluetoothDataSource.deleteOcppCertificate(role)
                ConnectionChannel.CLOUD -> CertificateError2.Common(DeviceError.NotSupported.instance).toFailure()
            }

            is PrivorioResult.Failure -> connectionType.error.toFailure()
        }
    }

    /**
     * Over Bluetooth this passes the certificate to setOcppCertificate. Failures are typed
     * CertificateError, a different type from the CertificateError2 used by assignRole.
     */
    override suspend fun validateCertificate(certificate: SetOcppCertificate): PrivorioResult<CertificateError, Unit> {
        val connectionType: PrivorioResult<CertificateError, ConnectionChannel> =
            when (val result = connectFactory.getConnectionType()) {
                is PrivorioResult.Failure -> CertificateError.Common(result.error).toFailure()
                is PrivorioResult.Success -> result.value.toSuccess()
            }
        return when (connectionType) {
            is PrivorioResult.Success -> when (connectionType.value) {
                ConnectionChannel.BLUETOOTH -> bluetoothDataSource.setOcppCertificate(certificate)
                ConnectionChannel.CLOUD -> CertificateError.Common(DeviceError.NotSupported.instance).toFailure()
            }

            is PrivorioResult.Failure -> connectionType.error.toFailure()
        }
    }
}
