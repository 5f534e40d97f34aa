/*
 * Sealed certificate failures, either a wrapped DeviceError or one of six fixed singletons. Common
 * keeps its DeviceError private, so callers see only the copied message. The private constructor
 * lets a when over these cases be exhaustive.
 */
package app.errors3

sealed class CertificateError private constructor(
    override val message: String
) : Exception(message) {

    /* Common Error */
    data class Common(private val error: DeviceError) : CertificateError(error.message)

    /**
     * Data objects print their own name from toString.
     */
    data object CertificateExpired : CertificateError("Certificate expired")
    data object CertificateNotSigned : CertificateError("Certificate not signed")
    data object CsmsCertificateNotInstalled : CertificateError("CSMS certificate should be installed")
    data object InvalidCertificate : CertificateError("Invalid certificate")
    data object MaximumCertificatesReached : CertificateError("Maximum certificates reached")
    data object MultipleCsmsCertificates : CertificateError("Multiple CSMS certificates")
}
