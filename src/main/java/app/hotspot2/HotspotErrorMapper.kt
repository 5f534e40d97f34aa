/*
 * Classifies exceptions raised during a hotspot update. mapError picks a SymeToError from the
 * exception's type. For start and read-status response errors it passes the embedded error code to
 * a private helper, which makes the final choice. The two Boolean predicates let callers test for
 * connection loss or activation failure without mapping the error. The class holds no state.
 */
package app.hotspot2

import app.hotspot4.HotspotErrorCode
import app.softwareupdate.model.DebId
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError.ChargerHotspotConnectionTimeOut
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError.ChargerHotspotConnectionUnavailable
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError.ChargerSoftwareUpdateFileNotFound
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError.ChargerSoftwareUpdateUnauthorizedSoftware
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError.FileUploadError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError.InvalidReadHotspotStatusResponse
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError.InvalidStartHotspotResponse
import hotspot.UpdateErrorCode
import java.io.FileNotFoundException
import java.util.concurrent.CancellationException
import privorio.SymeToError

/**
 * Turns SDK and I/O exceptions raised during a hotspot update into the SymeToError reported
 * to callers; anything unmatched becomes ChargerHotspotUpdateFailed.
 */
internal class HotspotErrorMapper {

    /**
     * Branches are tried from top to bottom and the first match wins, so cancellation is checked
     * before any other type. FileNotFoundException and the two software-update errors all report
     * an invalid file.
     */
    fun mapError(error: Exception): SymeToError =
        when (error) {
            is CancellationException -> SymeToError.ChargerHotspotUpdateCancelled
            is FileNotFoundException, is ChargerSoftwareUpdateFileNotFound,
            is ChargerSoftwareUpdateUnauthorizedSoftware -> SymeToError.ChargerHotspotInvalidFile
            is InvalidStartHotspotResponse -> mapStartHotspotError(error)
            is InvalidReadHotspotStatusResponse -> mapReadStatusError(error)
            is FileUploadError -> SymeToError.ChargerHotspotErrorSendingFile
            // The timeout is matched by equality, not by type, in the same way as in
            // isConnectionTimeoutOrUnavailable.
            ChargerHotspotConnectionTimeOut,
            is ChargerHotspotConnectionUnavailable -> SymeToError.ChargerHotspotConnection
            else -> SymeToError.ChargerHotspotUpdateFailed
        }

    // region Read Hotspot Status
    private fun mapReadStatusError(error: InvalidReadHotspotStatusResponse) =
        when (error.error) {
            // These five codes all map to ChargerHotspotInvalidFile, whatever the status.
            UpdateErrorCode.ChecksumVerificationFailed,
            UpdateErrorCode.DecompressingPackageFailed,
            UpdateErrorCode.CorruptedPackageContent,
            UpdateErrorCode.AlreadyUpdatedError,
            UpdateErrorCode.UnmetPackageDependencies -> SymeToError.ChargerHotspotInvalidFile
            else -> if (error.status == DebId.DEB_ID.value) {
                // Any other code is decided by status: a status equal to DebId.DEB_ID.value
                // becomes a sending error.
                SymeToError.ChargerHotspotErrorSendingFile
            } else {
                // For example, an unlisted code with any other status ends here as a generic
                // update failure.
                SymeToError.ChargerHotspotUpdateFailed
            }
        }
    // endregion

    // region Start Hotspot
    private fun mapStartHotspotError(error: InvalidStartHotspotResponse) =
        when (error.error) {
            // Only these two codes ask for a reboot. Every other code yields
            // StartingChargerHotspot, which carries the response's description.
            HotspotErrorCode.UnableToTurnOnRadioWifi, HotspotErrorCode.SoftwareInternalErrorCreatingHotspot ->
                SymeToError.RebootNeeded
            else -> SymeToError.StartingChargerHotspot(error.description)
        }
    // endregion

    fun isConnectionTimeoutOrUnavailable(error: Exception): Boolean =
        error == ChargerHotspotConnectionTimeOut || error is ChargerHotspotConnectionUnavailable

    /**
     * UnableToEnableNetworkManagerProfile and UnableToActivateHotspot fall into the else branch of
     * mapStartHotspotError, so this predicate is how callers single them out.
     */
    fun isUnableToActivateHotspot(error: Exception): Boolean =
        error is InvalidStartHotspotResponse &&
            (error.error == HotspotErrorCode.UnableToEnableNetworkManagerProfile ||
                error.error == HotspotErrorCode.UnableToActivateHotspot)
}
