/*
 * Implements the connectivity feature with fixed, successful answers and no I/O. The device always
 * reads as online and available. Every certificate-role and install call succeeds without keeping
 * its argument, and the network list is constant.
 */
package app.ocpp3

import app.charger.feature2.ConnectivityFeature
import app.errors3.CertificateError
import app.errors3.CertificateError2
import app.errors3.CheckError
import app.errors3.TimeoutError
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import privorio.Availability2 as Availability
import privorio.PrivorioOcppCertificate as OcppCertificate
import privorio.OcppCertificateRole
import privorio.SetOcppCertificate

// Fake provider that always reports fixed, successful values.
class OcppSecurityProvider : ConnectivityFeature {
    override fun isOnline(): Boolean = true

    override suspend fun getConnectionState(): PrivorioResult<CheckError, Availability> =
        Availability.Available.toSuccess()

    /**
     * Despite its name, this returns two certificate entries: the CSMS root flagged true and the
     * V2G chain flagged false. A new list is built on each call.
     */
    override suspend fun getNetworkList(): PrivorioResult<TimeoutError, List<OcppCertificate>> = listOf(
        OcppCertificate(OcppCertificateRole.OCPP_CSMS_ROOT, true),
        OcppCertificate(OcppCertificateRole.OCPP_V2G_CHAIN, false)
    ).toSuccess()

    override suspend fun setCertificateRole(role: OcppCertificateRole): PrivorioResult<CertificateError2, Unit> =
        Unit.toSuccess()

    override suspend fun installCertificate(certificate: SetOcppCertificate): PrivorioResult<CertificateError, Unit> =
        Unit.toSuccess()
}
