/*
 * Defines the closed set of certificate installation failures, each a singleton AppException
 * message error with a fixed text.
 */
package ocpp.certificate

import app.error4.AppException as PrivorioException

/**
 * Being sealed lets a when over these errors be exhaustive, and each message is passed up as msg.
 */
sealed class CertificateInstallationError(message: String) : PrivorioException.MessageException(
    msg = message
) {

    data object CertificateExpired : CertificateInstallationError("Certificate expired")

    data object CertificateNotSigned : CertificateInstallationError("Certificate not signed")

    data object CsmsCertificateNotInstalled : CertificateInstallationError("CSMS certificate should be installed")

    data object InvalidCertificate : CertificateInstallationError("Invalid certificate")

    data object MaximumCertificatesReached : CertificateInstallationError("Maximum certificates reached")

    data object MultipleCsmsCertificates : CertificateInstallationError("Multiple CSMS certificates")
}
