/*
 * Certificate screen state, either holding a loaded UI model or empty; both carry isSending,
 * defaulting to false.
 */
package app.certificates

sealed class CertificateState(open val isSending:Boolean ){
    data class CertificateLoaded( val uiModel: TLSCertificateUiModel, override val isSending: Boolean= false): CertificateState(isSending)
    data class NoCertificateYet(override val isSending:Boolean= false): CertificateState(isSending)
}
