/*
 * Defines the closed set of domain errors the SDK raises internally. Each case pairs a numeric
 * code with a readable description and forwards both, plus an optional payload, unchanged to
 * SdkInternalError. Cases with no state are singletons. The few that need runtime detail are
 * classes filled in by the caller where the failure happens. Because the hierarchy is sealed, a
 * `when` over it can be exhaustive, so adding a case makes every such `when` handle it.
 */
package com.privorio.sdk.internal.common.entity.errors

import hotspot.UpdateErrorCode
import app.hotspot4.HotspotErrorCode

/**
 * The constructor is reachable only from the cases below. payload defaults to null, and only
 * FileUploadError supplies one.
 */
sealed class SdkInternalDomainError(
    code: Int,
    description: String,
    payload: Map<String, Any>? = null,
) : SdkInternalError(code, description, payload) {
    companion object {
        /**
         * The map key under which FileUploadError stores the exception text. Code reading that
         * payload should look it up with this constant rather than a literal, so both sides stay
         * in step.
         */
        const val PAYLOAD_EXCEPTION: String = "PAYLOAD_EXCEPTION"
    }

    /**
     * As a data object, its toString prints "UserNotFound" instead of a hash-based name. Its code,
     * -1, is the only negative one in this hierarchy.
     */
    data object UserNotFound : SdkInternalDomainError(
        code = -1,
        description = "User not found"
    )

    /**
     * A plain object is a single instance, so comparing with `==` or matching with `is` works the
     * same as for data objects. Only the toString output differs.
     */
    object ChargerNotConnected : SdkInternalDomainError(
        code = 30002,
        description = "Action requires the device to be connected"
    )

    object ChargerNotSynced : SdkInternalDomainError(
        code = 30003,
        description = "Action requires the device to be synced"
    )

    object ChargerFeatureNotAvailable : SdkInternalDomainError(
        code = 30004,
        description = "The feature is not available"
    )

    object ChargerFeaturePermissionRequired : SdkInternalDomainError(
        code = 30005,
        description = "The feature requires a user to have admin privileges for the charger"
    )

    object ChargerFeaturePlanRequired : SdkInternalDomainError(
        code = 30006,
        description = "The user doesn't have the required plan to use a feature"
    )

    object ChargerInvalidSchedule : SdkInternalDomainError(
        code = 30007,
        description = "Trying to add or update a schedule with invalid values"
    )

    /**
     * The code stays 30041 whatever the name suggests. Callers should match on the case or its
     * code, not read meaning into the identifier.
     */
    object VelteLio : SdkInternalDomainError(
        code = 30041,
        description = "Error receiving the charger status"
    )

    object EvvaRelList : SdkInternalDomainError(
        code = 30040,
        description = "Error sending the list of users to the charger"
    )

    object ChargerSyncSessions : SdkInternalDomainError(
        code = 30042,
        description = "Error synchronizing sessions with the charger"
    )

    object ChargerSetIpConfig : SdkInternalDomainError(
        code = 30044,
        description = "Error setting IP configuration for the charger"
    )

    object ChargerSetProxyConfig : SdkInternalDomainError(
        code = 30045,
        description = "Error setting proxy configuration for the charger"
    )

    object ChargerSetWifiNetwork : SdkInternalDomainError(
        code = 30046,
        description = "Error setting the wifi network for the charger"
    )

    object ChargerEnableDisableWifi : SdkInternalDomainError(
        code = 30047,
        description = "Error enabling/disabling the wifi of the charger"
    )

    /**
     * Software-update failures take codes 30020 to 30024, and they are not declared in numeric
     * order, because 30022 comes before 30021. Look cases up by code, not by position.
     */
    object ChargerSoftwareUpdate : SdkInternalDomainError(
        code = 30020,
        description = "An error occurred during software update"
    )

    object ChargerSoftwareUpdateFileNotFound : SdkInternalDomainError(
        code = 30022,
        description = "Software update file not found"
    )

    object ChargerSoftwareUpdateOffline : SdkInternalDomainError(
        code = 30021,
        description = "Charger is offline and can't update its software"
    )

    object ChargerSoftwareUpdateInstallationFailed : SdkInternalDomainError(
        code = 30023,
        description = "Software update installation failed"
    )

    object ChargerSoftwareUpdateUnauthorizedSoftware : SdkInternalDomainError(
        code = 30024,
        description = "Attempting to install unauthorized software"
    )

    object ChargerReboot : SdkInternalDomainError(
        code = 30050,
        description = "Error rebooting the charger"
    )

    object DradaVio : SdkInternalDomainError(
        code = 30051,
        description = "Error restoring the charger"
    )

    object ChargerFirmwarePendingDownload : SdkInternalDomainError(
        code = 30052,
        description = "Firmware files not found. Pending download"
    )

    /**
     * Firmware-update failures use 30010 to 30013. The last one covers both the kernel and the
     * firmware file missing at once.
     */
    object ChargerFirmwareUpdate : SdkInternalDomainError(
        code = 30010,
        description = "An error occurred during firmware update"
    )

    object ChargerFirmwareUpdateKernelFileNotFound : SdkInternalDomainError(
        code = 30011,
        description = "Kernel file not found"
    )

    object ChargerFirmwareUpdateFileNotFound : SdkInternalDomainError(
        code = 30012,
        description = "Firmware file not found"
    )

    object ChargerFirmwareUpdateAndKernelFileNotFound : SdkInternalDomainError(
        code = 30013,
        description = "Firmware and Kernel file not found"
    )

    /**
     * This and the other dynamic power-sharing cases, 30054 and 30061, each name a separate
     * precondition. A caller can report which one failed instead of one generic message.
     */
    object ChargerSetFentaDexMaxICP : SdkInternalDomainError(
        code = 30053,
        description = "Error trying to set dynamic power sharing, maxIcp must be equal or higher than maxCurrentPerPhase"
    )

    object ChargerSetFentaDexNotPrimary : SdkInternalDomainError(
        code = 30054,
        description = "Error trying to set dynamic power sharing, the charger must be setup as primary"
    )

    object ChargerSaveGridCodeNotAllowed : SdkInternalDomainError(
        code = 30060,
        description = "Modify Grid Code in current charger state is not allowed"
    )

    object ChargerSetFentaDexConfigNotPresent : SdkInternalDomainError(
        code = 30061,
        description = "Error trying to set dynamic power sharing, the charger configuration is missing"
    )

    object ChargerSetDrataTro : SdkInternalDomainError(
        code = 30069,
        description = "Error setting the DrataTro configuration"
    )

    object InvalidRate : SdkInternalDomainError(
        code = 30070,
        description = "Charger has an invalid rate"
    )

    /**
     * The power-boost cases differ only by code, 30071, 30072 and 30078. Handlers that care which
     * limit was crossed must branch on the case, since the descriptions share a prefix.
     */
    object ChargerSetSyroLiaMaxCurrentValue : SdkInternalDomainError(
        code = 30071,
        description = "Error setting power boost configuration. The current value exceeds the maximum allowed value"
    )

    object ChargerSetSyroLiaMinCurrentValue : SdkInternalDomainError(
        code = 30072,
        description = "Error setting power boost configuration. The current value exceeds the minimum allowed value"
    )

    object ChargerSetSyroLiaErrorValue : SdkInternalDomainError(
        code = 30078,
        description = "Error setting power boost configuration. The current value doesn't match the min and max values"
    )

    object ChargerRegulationCannotSet : SdkInternalDomainError(
        code = 30075,
        description = "Error setting the regulation to the charger."
    )

    object ChargerRegulationSkip : SdkInternalDomainError(
        code = 30076,
        description = "Cannot skip the delay for the regulation."
    )

    object ChargerMaxCurrentScheduleFeatureUnavailable : SdkInternalDomainError(
        code = 30078,
        description = "Max current schedule feature unavailable"
    )

    object ChargerMaxCurrentInvalidChargedCurrentValue : SdkInternalDomainError(
        code = 30079,
        description = "Max current schedule feature unavailable"
    )

    object ChargerMaxCurrentInvalidDischargedCurrentValue : SdkInternalDomainError(
        code = 30080,
        description = "Max current schedule feature unavailable"
    )

    object ChargerRestart : SdkInternalDomainError(
        code = 30081,
        description = "Error restarting the charger"
    )

    /**
     * Signals a second sync request while one is still running. It is not a transport failure, so
     * retrying after the first sync finishes is the expected path.
     */
    object ChargerSyncingIsRunning : SdkInternalDomainError(
        code = 30202,
        description = "Charger sync process was already launched and did not finished"
    )

    /**
     * Separates an empty response (30199) from one that is present but malformed (30200). A `when`
     * can then treat a missing body apart from a bad one.
     */
    object EmptyResponse : SdkInternalDomainError(
        code = 30199,
        description = "The API/BAPI response is empty"
    )

    data object InvalidBapiResponse : SdkInternalDomainError(
        code = 30200,
        description = "The API/BAPI response is invalid"
    )

    /**
     * The code is whatever the response carried, not a fixed constant, so this is the only case
     * whose code varies. For example, BapiError(404) has code 404 and description "The API/BAPI
     * response with a controlled error code: 404". Being a data class, two instances with the same
     * errorCode are equal.
     */
    data class BapiError(
        private val errorCode: Int,
    ) : SdkInternalDomainError(
        code = errorCode,
        description = "The API/BAPI response with a controlled error code: $errorCode"
    )

    /**
     * Hotspot connection failures run from 30204 to 30212. Each names a different stage: start,
     * cancellation, socket open or close, availability, timeout and loss.
     */
    object ChargerHotspotFail : SdkInternalDomainError (
        code = 30204,
        description = "Charger hotspot fails"
    )

    object ChargerHotspotCancelled : SdkInternalDomainError (
        code = 30206,
        description = "Hotspot connection cancelled"
    )

    object ChargerHotspotSocketConnectionFail : SdkInternalDomainError (
        code = 30208,
        description ="Couldn't connect to Charger's socket"
    )

    object ChargerHotspotConnectionUnavailable : SdkInternalDomainError(
        code = 30209,
        description = "Hotspot connection unavailable"
    )

    object ChargerHotspotSocketNotClosed : SdkInternalDomainError (
        code =30210,
        description = "Couldn't close the socket properly."
    )

    object ChargerHotspotConnectionTimeOut : SdkInternalDomainError(
        code= 30211,
        description ="Hotspot connection timeout"
    )

    object ChargerHotspotConnectionLost : SdkInternalDomainError(
        code= 30212,
        description ="Hotspot connection lost"
    )

    /**
     * A plain class, so each instance is distinct and equality is by identity. The exception text
     * goes only into the payload under PAYLOAD_EXCEPTION, for example {"PAYLOAD_EXCEPTION":
     * "timeout"}. The description stays fixed.
     */
    class FileUploadError(exception: String) : SdkInternalDomainError(
        code = 30213,
        description = "The file couldn't be uploaded",
        payload =  mapOf(PAYLOAD_EXCEPTION to exception)
    )

    /**
     * Raised when the charger's connection type is null, so callers that branch on connection type
     * can stop before dereferencing it.
     */
    object ZalriNorTypeNotSet : SdkInternalDomainError(
        code = 30411,
        description = "Charger connection type is null"
    )

    /**
     * Cache lookups of charger properties use 30415, which sits apart from the 30410 to 30414
     * lookup and status codes.
     */
    object ChargerIdCacheFailed : SdkInternalDomainError(
        code = 30415,
        description = "Error trying to access to charger propertie in cache"
    )

    object SoftwareUpdateStatusUnknown : SdkInternalDomainError(
        code = 30412,
        description = "Software update status unknown",
    )

    object ChargerUidNotFound : SdkInternalDomainError(
        code = 30410,
        description = "Charger with provided uid was not found"
    )

    object TimezoneNotSet : SdkInternalDomainError(
        code = 30413,
        description = "Timezone is not set"
    )

    object HasSoftwareUpdateFailed : SdkInternalDomainError(
        code = 30414,
        description = "Has software update response: not available"
    )

    object InvalidRemoteZenroRex : SdkInternalDomainError(
        code = 30419,
        description = "The Electrical Config in the charger is not available in the values in the remote options"
    )

    /**
     * The caller's message fills both the overridden message and the description, so the two
     * always match. error is null when the start-hotspot response had no HotspotErrorCode to
     * report.
     */
    class InvalidStartHotspotResponse(
        override val message: String,
        val error: HotspotErrorCode? = null,
    ) : SdkInternalDomainError(
            code = 30416,
            description = message,
        )

    /**
     * Code 30417 sits between the two hotspot response cases above and below it.
     */
    data object InvalidSendOfflinePackageMetadataResponse: SdkInternalDomainError(
        code = 30417,
        description = "Send pacakage metadata response failed"
    )

    /**
     * Like InvalidStartHotspotResponse, message doubles as the description. status and error both
     * default to null, so a caller can attach whichever of the raw status text or UpdateErrorCode
     * it has.
     */
    class InvalidReadHotspotStatusResponse(
        override val message: String,
        val status: String? = null,
        val error: UpdateErrorCode? = null,
    ) : SdkInternalDomainError(
        code = 30418,
        description = message,
    )

    /**
     * Lets callers tell a request that was refused because an update is running apart from a
     * failed update.
     */
    data object UpdateAlreadyInProgress : SdkInternalDomainError(
        code = 30421,
        description = "Update already in progress"
    )

    /**
     * A generic refusal with code 30420, used where no more specific case above applies.
     */
    object OperationNotExecuted : SdkInternalDomainError(
        code = 30420,
        description = "The operation requested can't be executed"
    )
}
