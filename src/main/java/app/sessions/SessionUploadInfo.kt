package app.sessions

import com.privorio.sdk.model.SessionChargeSync
import com.privorio.sdk.model.SyncedDischargingSession

/**
 * One fetched session and where the sync stands, handed to the cloud upload.
 */
internal data class SessionUploadInfo(
    val progress: Int,
    val sessionSync: SessionChargeSync?,
    val dischargingSession: SyncedDischargingSession?,
    val fetchedCount: Int,
    val totalCount: Int,
    val lastIndex: Int,
)
