/*
 * Translates between the app's OCPP certificate types and the Tx request and response types. It
 * uses the same six role name strings in both directions and turns numeric device result codes
 * into OperationResult values. Internal SDK errors go to the shared CommonErrorMapper.
 */
package app.certificate

import Tx.GetFenroVoBapiResponse
import Tx.SetFenroVoBapiRequest
import privorio.PrivorioOcppCertificate as OcppCertificate
import privorio.OcppCertificateRole
import privorio.SetOcppCertificate
import app.errors.CommonErrorMapper
import app.errors3.CertificateError
import app.errors3.CertificateError2
import app.errors3.DeviceError
import app.result.OperationResult
import app.result.toFailure
import app.result.toSuccess
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

class RootCertificateMapper(
    private val commonErrorMapper: CommonErrorMapper
) {
    fun mapError(error: SdkInternalError): DeviceError = commonErrorMapper.mapInternalError(error)

    internal fun mapDomain(domain: SetOcppCertificate): SetFenroVoBapiRequest {
        // The role becomes its string name, and the certificate is passed through as it is.
        return SetFenroVoBapiRequest(roleName(domain.role), domain.certificate)
    }

    fun mapRoles(response: List<GetFenroVoBapiResponse>): List<OcppCertificate> {
        // Responses whose role string is not one of the six names are dropped, and only an
        // installed value of exactly 1 counts as installed: [(OCPP_MO_ROOT, 1), (OTHER, 0)] yields
        // one certificate, marked installed.
        return response.map { certificate -> parseRole(certificate.role)?.let { Pair(it, certificate.installed) } }
            .filterNotNull()
            .map { OcppCertificate(it.first, isInstalled = it.second == 1) }
    }

    private fun parseRole(role: String): OcppCertificateRole? {
        return when (role) {
            "OCPP_CSMS_ROOT" -> OcppCertificateRole.OCPP_CSMS_ROOT
            "OCPP_MANUFACTURER_ROOT" -> OcppCertificateRole.OCPP_MANUFACTURER_ROOT
            "OCPP_MO_ROOT" -> OcppCertificateRole.OCPP_MO_ROOT
            "OCPP_V2G_CHAIN" -> OcppCertificateRole.OCPP_V2G_CHAIN
            "OCPP_V2G_ROOT" -> OcppCertificateRole.OCPP_V2G_ROOT
            "OCPP_CSMS_ROOT_FALLBACK" -> OcppCertificateRole.OCPP_CSMS_ROOT_FALLBACK
            else -> null
        }
    }

    /**
     * This when has no else branch, so it compiles only while every role has a name; parseRole
     * must accept the same strings to read a role back.
     */
    fun roleName(role: OcppCertificateRole): String {
        return when (role) {
            OcppCertificateRole.OCPP_CSMS_ROOT -> "OCPP_CSMS_ROOT"
            OcppCertificateRole.OCPP_MANUFACTURER_ROOT -> "OCPP_MANUFACTURER_ROOT"
            OcppCertificateRole.OCPP_MO_ROOT -> "OCPP_MO_ROOT"
            OcppCertificateRole.OCPP_V2G_ROOT -> "OCPP_V2G_ROOT"
            OcppCertificateRole.OCPP_V2G_CHAIN -> "OCPP_V2G_CHAIN"
            OcppCertificateRole.OCPP_CSMS_ROOT_FALLBACK -> "OCPP_CSMS_ROOT_FALLBACK"
        }
    }

    /**
     * Code 0 is success and 2 means the certificate was not found; 1 and every other code fall
     * through to a generic "Unknown error".
     */
    fun resultFromCode(response: Int): OperationResult<CertificateError2, Unit> {
        return when (response) {
            0 -> Unit.toSuccess()
            2 -> CertificateError2.CertificateNotFound.toFailure()
            else -> CertificateError2.Common(DeviceError.Generic(message = "Unknown error")).toFailure()
        }
    }

    /**
     * Code 2 means something different here than in resultFromCode: the certificate limit has been
     * reached.
     */
    fun serviceResultFromCode(response: Int): OperationResult<CertificateError, Unit> {
        return when (response) {
            0 -> Unit.toSuccess()
            2 -> CertificateError.MaximumCertificatesReached.toFailure()
            3 -> CertificateError.CertificateExpired.toFailure()
            4 -> CertificateError.CsmsCertificateNotInstalled.toFailure()
            5 -> CertificateError.MultipleCsmsCertificates.toFailure()
            6 -> CertificateError.CertificateNotSigned.toFailure()
            7 -> CertificateError.InvalidCertificate.toFailure()
            else -> CertificateError.Common(DeviceError.Generic(message = "Unknown error")).toFailure()
        }
    }
}
