/*
 * Certificate errors: not found, or a privately held DeviceError whose message becomes this
 * error's message.
 */
package app.errors3

sealed class CertificateError2(override val message: String) : Exception(message) {

    data object CertificateNotFound : CertificateError2("Certificate not found")

    data class Common(private val error: DeviceError) : CertificateError2(error.message)
}
