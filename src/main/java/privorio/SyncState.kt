/*
 * Reports sync progress as started, an integer progress step, finished, or failed with a
 * description.
 */
package privorio

sealed class SyncState {
        /**
         * Every state overrides toString with a short label that drops the Sync prefix, such as
         * Started.
         */
        data object SyncStarted : SyncState() {
            override fun toString(): String = "Started"
        }

        data object SyncFinished : SyncState() {
            override fun toString(): String = "Finished"
        }
        data class SyncProgress(val progress: Int) : SyncState() {
            override fun toString(): String = "Syncing(progress=$progress)"
        }
        data class SyncError(val description: String) : SyncState() {
            override fun toString(): String = "Error(description=$description)"
        }
}
