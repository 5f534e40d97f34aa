package app.charger.feature2

import app.errors3.CertificateError
import app.errors3.CertificateError as CertificateInstallError
import app.errors3.CertificateError2 as CertificateRoleError
import app.errors3.CheckError
import app.errors3.TimeoutError
import app.result.OperationResult as SdkResult
import privorio.Availability2 as Availability
import privorio.PrivorioOcppCertificate as OcppCertificate
import privorio.OcppCertificateRole
import privorio.SetOcppCertificate

/**
 * Public API for charger connectivity.
 */
public interface ConnectivityFeature {

    /**
     * Whether the charger is online or not.
     */
    public fun isOnline(): Boolean


    /**
     * The connection state of the charger.
     */
    public suspend fun getConnectionState(): SdkResult<CheckError, Availability>


    /**
     * Gets the list of OCPP certificates in the charger.
     */
    public suspend fun getNetworkList(): SdkResult<TimeoutError, List<OcppCertificate>>

    /**
     * Sets the role of an OCPP certificate.
     *
     * @param role The certificate role to be configured.
     */
    public suspend fun setCertificateRole(
        role: OcppCertificateRole
    ): SdkResult<CertificateRoleError, Unit>


    /**
     * Installs an OCPP certificate in the charger.
     *
     * @param certificate The OCPP certificate to be installed.
     */
    public suspend fun installCertificate(certificate: SetOcppCertificate): SdkResult<CertificateInstallError, Unit>
}
