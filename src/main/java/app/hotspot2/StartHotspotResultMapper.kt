/*
 * Converts a StartHotspotUpdateEntity into an OperationResult: either an
 * InvalidStartHotspotResponse failure or HotspotCredentials on success.
 */
package app.hotspot2

import app.hotspot4.StartHotspotUpdateEntity
import app.hotspot4.fromCode
import app.hotspot4.hasErrorCode
import app.hotspot4.isSuccess
import app.result.OperationResult
import app.result.toFailure
import app.result.toSuccess
import charger.HotspotCredentials
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError.InvalidStartHotspotResponse

class StartHotspotResultMapper {

    fun toStartHotspotResult(startHotspotUpdateEntity: StartHotspotUpdateEntity):
        OperationResult<InvalidStartHotspotResponse, HotspotCredentials> =
        with(startHotspotUpdateEntity) {
            // Order matters: an entity with an error code fails even if isSuccess would hold. On
            // success, missing fields become empty strings and port 0, so the credentials never
            // hold nulls.
            when {
                hasErrorCode() -> {
                    // A null errorCode is read as 0 before it is decoded by fromCode.
                    val error = (errorCode ?: 0).fromCode()
                    // The message puts the code's description first and adds ssid, ip and port for
                    // diagnosis.
                    InvalidStartHotspotResponse(
                        "${error.description} -> ssid = $ssid, ip = $ip and " +
                            "port = $port",
                        error
                    ).toFailure()
                }
                // There is no error code but the entity is not successful, so the failure gets
                // only a generic description.
                isSuccess().not() ->
                    InvalidStartHotspotResponse(
                        "error response -> ssid = $ssid, ip = $ip and " +
                            "port = $port"
                    ).toFailure()
                else -> HotspotCredentials(
                    ssid = ssid ?: "",
                    pass = pass ?: "",
                    url = ip ?: "",
                    port = port ?: 0
                ).toSuccess()
            }
        }
}
