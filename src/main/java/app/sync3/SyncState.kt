/*
 * Sync status has three states. Only NotSynced carries an error, and that error is optional and
 * null by default.
 */
package app.sync3

import com.privorio.sdk.internal.common.entity.errors.SdkInternalError

sealed class SyncState {
    object Synced : SyncState()

    object Syncing : SyncState()

    data class NotSynced(val error: SdkInternalError? = null) : SyncState()
}
