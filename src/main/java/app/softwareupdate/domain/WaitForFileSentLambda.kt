/*
 * Checks one upload step of the hotspot update and tells whether the file has been sent. Each call
 * validates the status and enforces the connection unless failures are tolerated. It then maps the
 * upload status: Completed tracks and returns true, Failed throws or returns false, and Progress
 * forwards the value and returns false. The shared sentFlag keeps upload-started tracking to one
 * event while it stays true.
 */
package app.softwareupdate.domain

import app.connection.model.ConnectionState
import app.softwareupdate.model.DebId
import app.connection.model.UploadStatus
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import kotlin.jvm.internal.Ref

internal class WaitForFileSentLambda(
    private val feature: SymeToFeature,
    private val sentFlag: Ref.BooleanRef,
    private val onProgress: suspend (Int) -> Unit
) {

    suspend operator fun invoke(
        status: DebId,
        uploadStatus: UploadStatus,
        connectionState: ConnectionState,
    ): Boolean {
        feature.validateHotspotStatusFor(status, DebId.DEB_ID)
        // When failures are tolerated, a lost connection or a failed upload does not abort the wait
        if (!feature.remoteConfig.isUploadFailureTolerated() && connectionState != ConnectionState.Connected) {
            throw SdkInternalDomainError.ChargerHotspotConnectionUnavailable
        }
        return when (uploadStatus) {
            UploadStatus.Completed -> {
                feature.tracker.trackUploadCompleted()
                true
            }
            is UploadStatus.Failed -> if (!feature.remoteConfig.isUploadFailureTolerated()) {
                // The upload error's message becomes the FileUploadError detail.
                throw SdkInternalDomainError.FileUploadError(uploadStatus.error.message)
            } else {
                false
            }
            is UploadStatus.Progress -> {
                // A progress of 0 does not count as started. The first positive value, such as 5,
                // tracks the start and sets the flag, so later calls skip tracking.
                if (!sentFlag.element && uploadStatus.progress > 0) {
                    feature.tracker.trackUploadStarted()
                    sentFlag.element = true
                }
                onProgress(uploadStatus.progress)
                false
            }
        }
    }
}
